/*
 * Binds icon tiles with a name and a count badge. The icon size and name color come from the
 * constructor and apply to every tile.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.MineFunction;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<MineFunction> {
    private int width;
    private int height;
    /**
     * A color resource id, resolved through getResources().getColor on each bind, not a color
     * value.
     */
    private int color;

    public FunctionAdapter(List<MineFunction> list, int width, int height, int color) {
        super(R.layout.item_mine_function, list);
        this.width = width;
        this.height = height;
        this.color = color;
    }

    @Override
    protected void convert(BaseViewHolder holder, MineFunction bean) {
        ImageView mineLogo = holder.getView(R.id.mine_logo);
        ViewGroup.LayoutParams layoutParams = mineLogo.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        mineLogo.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(bean.getRes())
                .centerCrop()
                .into(mineLogo);
        // The badge is hidden when the count is 0 and the name is hidden when it is empty; a count
        // of 3 shows 3.
        holder.setText(R.id.count, bean.getCount() + "")
                .setVisible(R.id.count, bean.getCount() != 0)
                .setText(R.id.name, bean.getName())
                .setTextColor(R.id.name, mContext.getResources().getColor(color))
                .setVisible(R.id.name, !bean.getName().isEmpty());

    }
}
