/*
 * Binds coupon rows in one of three styles chosen by type, which also chooses the layout: 0 uses
 * item_card and every other value uses item_frag_card. Style 0 shows the coupon with its remaining
 * count and a get button routed to the child-click listener. Styles 1 and 2 add a square shop
 * picture, and style 2 draws price and terms in the black_9 color. Any other type inflates
 * item_frag_card but leaves the row unbound.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.entry.CashCouponBatch;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<CashCouponBatch> {
    /**
     * Fixed for the adapter's life, so every row uses one layout and one style.
     */
    private int type;

    public CardAdapter(List<CashCouponBatch> list, int type) {
        super(type == 0 ? R.layout.item_card : R.layout.item_frag_card, list);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, CashCouponBatch bean) {
        ImageView shopImage;
        switch (type) {
            case 0:
                holder.setText(R.id.cash_title, bean.getTitle())
                        .setText(R.id.over_count, "剩余：" + bean.getOverCount())
                        .setText(R.id.expire_day, "有效期至：" + bean.getExpireDay().substring(0, 10))
                        .setText(R.id.cash_price, "￥" + bean.getPrice())
                        .setText(R.id.cash_info, "满￥" + bean.getMinUsePrice() + "减￥" + bean.getPrice())
                        .addOnClickListener(R.id.get_card);
                break;
            case 1:
                shopImage = holder.getView(R.id.shop_image);
                ViewGroup.LayoutParams layoutParams = shopImage.getLayoutParams();
                // The side is roughly 200 when BaseActivity.W is 1080, since 0.18518518 is about
                // 200/1080.
                layoutParams.width = (int) (BaseActivity.W * 0.18518518f);
                layoutParams.height = (int) (BaseActivity.W * 0.18518518f);
                shopImage.setLayoutParams(layoutParams);
                Glide.with(mContext)
                        .load(bean.getShopImage().replace("YM0000", "430X430"))
                        .centerCrop()
                        .into(shopImage);
                holder.setText(R.id.cash_title, bean.getTitle())
                        .setText(R.id.expire_day, "有效期至：" + bean.getExpireDay().substring(0, 10))
                        .setText(R.id.cash_price, "￥" + bean.getPrice())
                        .setText(R.id.cash_info, "满￥" + bean.getMinUsePrice() + "减￥" + bean.getPrice());
                break;
            case 2:
                shopImage = holder.getView(R.id.shop_image);
                ViewGroup.LayoutParams layoutParams2 = shopImage.getLayoutParams();
                layoutParams2.width = (int) (BaseActivity.W * 0.18518518f);
                layoutParams2.height = (int) (BaseActivity.W * 0.18518518f);
                shopImage.setLayoutParams(layoutParams2);
                Glide.with(mContext)
                        .load(bean.getShopImage().replace("YM0000", "430X430"))
                        .centerCrop()
                        .into(shopImage);
                holder.setText(R.id.cash_title, bean.getTitle())
                        .setText(R.id.expire_day, "有效期至：" + bean.getExpireDay().substring(0, 10))
                        .setText(R.id.cash_price, "￥" + bean.getPrice())
                        .setTextColor(R.id.cash_price,mContext.getResources().getColor(R.color.black_9))
                        .setText(R.id.cash_info, "满￥" + bean.getMinUsePrice() + "减￥" + bean.getPrice())
                        .setTextColor(R.id.cash_info,mContext.getResources().getColor(R.color.black_9));
                break;
        }
    }
}
