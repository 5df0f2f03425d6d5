/*
 * Binds each ShopInfo to a shop card row. It sizes the image and badge views as fractions of
 * BaseActivity.W, loads the logo with Glide, and shows or hides badges, price, distance and tag
 * text from the shop's fields. Rows are recycled, so each badge's visibility is set again on every
 * bind rather than kept from an earlier row.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.utils.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 描述:店铺卡片列表
 */


public class ShopCardAdapter extends BaseQuickAdapter<ShopInfo> {

    /**
     * Fallback text for type_name. It stays empty until setTypeName is called, and because no
     * refresh is triggered it only reaches rows bound after the call.
     */
    private String typeName = "";

    public ShopCardAdapter(List<ShopInfo> list) {
        super(R.layout.ac_shop_card, list);
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopInfo shopInfo) {
        ImageView shopImage = holder.getView(R.id.shop_image);
        TextView shopName = holder.getView(R.id.shop_name);
        ImageView shopGood = holder.getView(R.id.shop_good);
        RatingBar shopScore = holder.getView(R.id.shop_score);
        ImageView shopYd = holder.getView(R.id.shop_yd);
        ImageView shopTeam = holder.getView(R.id.shop_team);
        ImageView shopOut = holder.getView(R.id.shop_out);
        ImageView shopCard = holder.getView(R.id.shop_card);
        ImageView shopVip = holder.getView(R.id.shop_vip);
        ImageView shopQh = holder.getView(R.id.shop_qh);

        ViewGroup.LayoutParams params = shopImage.getLayoutParams();
        // Sizes are fractions of a 1080 base: with W = 720 the logo is 720 * 260 / 1080 = 173 px
        // square after the int cast.
        params.width = (int) (BaseActivity.W * (260 / 1080f));
        params.height = (int) (BaseActivity.W * (260 / 1080f));
        shopImage.setLayoutParams(params);

        params = shopGood.getLayoutParams();
        params.width = (int) (BaseActivity.W * (98 / 1080f));
        params.height = (int) (BaseActivity.W * (47 / 1080f));
        shopGood.setLayoutParams(params);

        params = shopYd.getLayoutParams();
        params.width = (int) (BaseActivity.W * (98 / 1080f));
        params.height = (int) (BaseActivity.W * (47 / 1080f));
        shopYd.setLayoutParams(params);

        // These three views reuse the params object just set on shopYd, so they take the same 98
        // by 47 proportions; shopVip below likewise shares shopCard's.
        shopTeam.setLayoutParams(params);
        shopOut.setLayoutParams(params);
        shopQh.setLayoutParams(params);

        params = shopCard.getLayoutParams();
        params.width = (int) (BaseActivity.W * (130 / 1080f));
        params.height = (int) (BaseActivity.W * (47 / 1080f));
        shopCard.setLayoutParams(params);
        shopVip.setLayoutParams(params);

        shopName.setMaxWidth((int) (BaseActivity.W * 640 / 1080f));

        // An empty logo string falls back to the bundled ico_empty drawable; otherwise the
        // "YM0000" part of the URL is replaced with "430X430" before loading.
        Glide.with(mContext).load(shopInfo.getShopLogo().isEmpty() ?
                R.drawable.ico_empty :
                shopInfo.getShopLogo().replace("YM0000", "430X430"))
                .centerCrop().into(shopImage);
        shopScore.setStar(shopInfo.getShopScore());
        // The four function badges are all hidden first, and only those whose code appears in
        // funcTags are shown again.
        shopYd.setVisibility(View.GONE);
        shopTeam.setVisibility(View.GONE);
        shopOut.setVisibility(View.GONE);
        shopQh.setVisibility(View.GONE);

        // funcTags is a comma list of codes: "1" shows shopOut, "2" shopTeam, "3" shopYd, "4"
        // shopQh, and any other code is ignored. For "1,3" only shopOut and shopYd end up visible.
        if (!shopInfo.getFuncTags().isEmpty()) {
            String s[] = shopInfo.getFuncTags().split(",");
            List<String> list = Arrays.asList(s);

            for (String string : list) {
                if (TextUtils.equals(string, "1"))
                    shopOut.setVisibility(View.VISIBLE);
                if (TextUtils.equals(string, "2"))
                    shopTeam.setVisibility(View.VISIBLE);
                if (TextUtils.equals(string, "3"))
                    shopYd.setVisibility(View.VISIBLE);
                if (TextUtils.equals(string, "4"))
                    shopQh.setVisibility(View.VISIBLE);
            }
        }

        // A zero price shows no_price instead of single_price, and an empty specTags shows
        // type_name instead of info. An empty distance counts as 0 and prints "0.0m". type_name
        // shows typeName when the hours equal the unset marker, and otherwise the hours after the
        // open prefix.
        holder.setText(R.id.shop_name, shopInfo.getShopName())
                .setVisible(R.id.shop_good, shopInfo.getGoodShop() == 1)
                .setText(R.id.single_price, "" + shopInfo.getConsumptionPerPersonPrice())
                .setVisible(R.id.single_price, shopInfo.getConsumptionPerPersonPrice() != 0)
                .setVisible(R.id.no_price, shopInfo.getConsumptionPerPersonPrice() == 0)
                .setText(R.id.shop_distance, setDistance(shopInfo.getDistance().isEmpty() ?
                        0 : Float.valueOf(shopInfo.getDistance())))
                .setVisible(R.id.type_name, shopInfo.getSpecTags().isEmpty())
                .setText(R.id.type_name, TextUtils.equals(
                        shopInfo.getBusinessHours(), "未设置营业时间") ?
                        typeName : "营业 " + shopInfo.getBusinessHours())
                .setVisible(R.id.info, !shopInfo.getSpecTags().isEmpty())
                .setText(R.id.info, shopInfo.getSpecTags())
                .setVisible(R.id.shop_card, shopInfo.getHaveCashCouponShop() == 1)
                .setVisible(R.id.shop_vip, shopInfo.getHaveMemberCardShop() == 1);
    }

    /**
     * Uses one decimal in metres up to 999 and switches to kilometres above that, so 850 gives
     * "850.0m" and 1234 gives "1.2km".
     */
    private String setDistance(float distance) {
        String s = String.format("%.1fm", distance);
        return distance > 999 ?
                String.format("%.1fkm", distance / 1000) : s;
    }
}
