/*
 * Binds saved-shop rows: a square logo loaded with Glide, the shop name and its address.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.entry.Collect;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<Collect> {
    public CollectAdapter(List<Collect> data) {
        super(R.layout.item_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Collect bean) {
        ImageView shopImage = holder.getView(R.id.shop_image);
        ViewGroup.LayoutParams layoutParams = shopImage.getLayoutParams();
        // The logo side is about 200 when BaseActivity.W is 1080, because 0.18518518 is about
        // 200/1080. It is set again on each bind.
        layoutParams.width = (int) (BaseActivity.W * 0.18518518f);
        layoutParams.height = (int) (BaseActivity.W * 0.18518518f);
        shopImage.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(bean.getShopLogo().replace("YM0000", "430X430"))
                .centerCrop()
                .into(shopImage);
        holder.setText(R.id.shop_name, bean.getShopName())
                .setText(R.id.shop_addr, bean.getShopAddress());
    }
}
