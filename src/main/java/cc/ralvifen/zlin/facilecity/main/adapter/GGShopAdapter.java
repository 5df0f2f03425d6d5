/*
 * Binds shop rows with a round logo, the shop name, and its opening hours prefixed by a label.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.entry.GGShopInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yimi.ymhttp.utils.GlideCircleTransform;

import java.util.List;

public class GGShopAdapter extends BaseQuickAdapter<GGShopInfo> {
    public GGShopAdapter(List<GGShopInfo> list) {
        super(R.layout.item_city_gg, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, GGShopInfo bean) {
        ImageView shopImage = holder.getView(R.id.shop_image);
        ViewGroup.LayoutParams layoutParams = shopImage.getLayoutParams();
        // The logo is 140 per 1080 of W on each side, so 140 by 140 when W is 1080.
        layoutParams.height = (int) (BaseActivity.W * 140f / 1080f);
        layoutParams.width = (int) (BaseActivity.W * 140f / 1080f);
        shopImage.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(bean.getImage().isEmpty() ? R.drawable.ico_empty : bean.getImage().replace("YM0000", "430X430"))
                .centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .into(shopImage);
        holder.setText(R.id.shop_name, bean.getName())
                .setText(R.id.shop_hours, "营业：" + bean.getHours());
    }
}
