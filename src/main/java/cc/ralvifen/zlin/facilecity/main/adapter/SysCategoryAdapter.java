/*
 * Binds each SysCategory as a function tile. The icon is forced to the width and height given at
 * construction and filled from the category image with a Glide center crop, and the name is tinted
 * with one shared color.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述:我的 功能适配器
 */


public class SysCategoryAdapter extends BaseQuickAdapter<SysCategory> {

    /**
     * The size and color are fixed for the adapter's lifetime. color goes through
     * getResources().getColor, so it must be a color resource id, not an ARGB value.
     */
    private int width, height, color;

    public SysCategoryAdapter(List<SysCategory> list,
                              int width, int height, int color) {
        super(R.layout.item_mine_function, list);
        this.width = width;
        this.height = height;
        this.color = color;
    }

    @Override
    protected void convert(BaseViewHolder holder, SysCategory categories) {
        ImageView imageView = holder.getView(R.id.mine_logo);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        params.width = width;
        imageView.setLayoutParams(params);

        Glide.with(mContext).load(categories.getCategoryImage())
                .centerCrop().into(imageView);

        holder.setText(R.id.name, categories.getCategoryName())
                .setTextColor(R.id.name, mContext.getResources().getColor(color));
    }
}
