/*
 * Shows one VIP member card and the shop that issued it. onCreate reads shopMemberId from the
 * Intent, along with whether the screen was opened from a shop screen, sizes the logo and card
 * from W, then calls ShopMemberDetailApi. Its reply is stored in vipCard and drawn by updateUI.
 * Only then does ShopDetailApi run, because it needs the card's shop id; its reply fills shopInfo
 * and the shop section. The click handlers read vipCard and shopInfo, so those actions depend on
 * the matching replies having arrived.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.entry.VipCard;
import cc.ralvifen.zlin.facilecity.main.entry.api.ShopDetailApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.ShopMemberDetailApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.windows.VipCodePW;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.DisplayUtils;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.GlideCircleTransform;

/*
 * vip卡包详情
*/
public class VipCardDetailsActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.card_name)
    TextView cardName;
    @Bind(R.id.card_linear)
    LinearLayout cardLinear;
    @Bind(R.id.vip_card)
    CardView cardView;
    @Bind(R.id.vip_zhe)
    TextView vipZhe;
    @Bind(R.id.due_date)
    TextView dueDate;
    @Bind(R.id.shop_logo)
    ImageView shopLogo;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.shop_addr)
    TextView shopAddr;
    @Bind(R.id.shop_phone)
    TextView shopPhone;
    @Bind(R.id.phone_linear)
    LinearLayout phoneLinear;
    @Bind(R.id.use_notice)
    TextView useNotice;
    /**
     * Member card id taken from the Intent; it is 0 when the extra is missing.
     */
    private long shopMemberId =0;
    private VipCard vipCard;
    private ShopInfo shopInfo;
    /**
     * True when the screen was started with isShopDetail set, which changes what tapping the shop
     * area does.
     */
    private boolean isShopDetail=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vip_card_details);
        ButterKnife.bind(this);
        title.setText("会员卡");
        shopMemberId = getIntent().getLongExtra("shopMemberId",0);
        isShopDetail =getIntent().getBooleanExtra("isShopDetail",false);
        ViewGroup.LayoutParams params = shopLogo.getLayoutParams();
        // The logo is square, with a side of W * 0.11111111f truncated to an int.
        params.width = (int) (W * 0.11111111f);
        params.height = (int) (W * 0.11111111f);
        shopLogo.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = cardView.getLayoutParams();
        // For W = 1000 the card becomes 777 wide and 484 high, because the float products 777.78
        // and 484.26 are truncated.
        params1.height = (int) (W * 0.48425925f);
        params1.width = (int) (W * 0.7777778f);
        cardView.setLayoutParams(params1);
        ShopMemberDetailApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("VipCardDetailsActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("VipCardDetailsActivity");
    }

    @OnClick({R.id.back, R.id.vip_code, R.id.phone_linear, R.id.shop_relative})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.vip_code:
                // Shows the card's QR code in a popup anchored to the tapped view. vipCard is set
                // only once the member detail reply has arrived.
                if (vipCard != null) {
                    new VipCodePW(VipCardDetailsActivity.this, v, vipCard.getQrCode());
                }
                break;
            case R.id.phone_linear:
                if (shopInfo != null) {
                    sendTel(shopInfo.getShopTel());
                }
                break;
            case R.id.shop_relative:
                // When the screen was opened from shop details, finishing returns to that screen
                // instead of opening another ShopDetailsActivity. Otherwise a new one is started
                // with the card's shop id and isVipCard set.
                if (isShopDetail){
                    finish();
                }else if (vipCard != null) {
                    Intent i_get = new Intent(this, ShopDetailsActivity.class);
                    i_get.putExtra("shopId", vipCard.getShopId());
                    i_get.putExtra("isVipCard", true);
                    startActivity(i_get);
                }
                break;
        }
    }

    /*
    *会员卡详情
    */
    private void ShopMemberDetailApi() {

        ShopMemberDetailApi api = new ShopMemberDetailApi(new HttpOnNextListener<VipCard>() {
            @Override
            public void onNext(VipCard card) {
                vipCard = card;
                updateUI();
                // The shop request is chained here because it reads vipCard.getShopId(), which is
                // known only after this reply.
                ShopDetailApi();

            }
        }, VipCardDetailsActivity.this);
        api.setShopMemberId(shopMemberId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateUI() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        gradientDrawable.setCornerRadius(DisplayUtils.dip2px(VipCardDetailsActivity.this, 4));
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so the
        // start, end and text colours must be in a form it accepts, such as #RRGGBB. The gradient
        // runs from top-left to bottom-right with 4 dp corners.
        gradientDrawable.setColors(new int[]{Color.parseColor(vipCard.getStartValue()), Color.parseColor(vipCard.getEndValue())});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        cardLinear.setBackground(gradientDrawable);
        cardName.setText(vipCard.getCardName());
        cardName.setTextColor(Color.parseColor(vipCard.getTextColor()));
        // The discount is multiplied by ten and turned into text by string concatenation.
        vipZhe.setText(vipCard.getDiscount() * 10 + "");
        // An isExpire of 1 takes precedence over any date, and an empty expiry is shown as
        // permanent. Otherwise the first ten characters are kept and hyphens become slashes, so a
        // yyyy-MM-dd prefix shows as yyyy/MM/dd; such a value must be at least ten characters
        // long.
        dueDate.setText(vipCard.getIsExpire() == 1 ? "已过期" :
                vipCard.getExpireTime().isEmpty() ? "永久" :
                        vipCard.getExpireTime().substring(0, 10).replace("-", "/"));
        useNotice.setText(vipCard.getUseNotice());
    }

    /*
   * 获取商家信息
   */
    private void ShopDetailApi() {

        ShopDetailApi api = new ShopDetailApi(new HttpOnNextListener<ShopInfo>() {
            @Override
            public void onNext(ShopInfo shopInfo) {
                VipCardDetailsActivity.this.shopInfo = shopInfo;
                // An empty logo falls back to ico_empty. Otherwise "YM0000" in the URL is replaced
                // with "430X430" before Glide center-crops the image and masks it to a circle.
                Glide.with(VipCardDetailsActivity.this).load(VipCardDetailsActivity.this.shopInfo.getShopLogo().isEmpty() ? R.drawable.ico_empty : VipCardDetailsActivity.this.shopInfo.getShopLogo().replace("YM0000", "430X430")).centerCrop().transform(new GlideCircleTransform(VipCardDetailsActivity.this)).into(shopLogo);
                shopName.setText(VipCardDetailsActivity.this.shopInfo.getShopName());
                shopAddr.setText(VipCardDetailsActivity.this.shopInfo.getShopAddress());
                shopPhone.setText(VipCardDetailsActivity.this.shopInfo.getShopTel());
                // Hiding the phone row when the number is empty also removes the only route to
                // sendTel with an empty number.
                phoneLinear.setVisibility(VipCardDetailsActivity.this.shopInfo.getShopTel().isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, VipCardDetailsActivity.this);
        api.setShopId(vipCard.getShopId());
        HttpManager.getInstance().doHttpDeal(api);
    }
}
