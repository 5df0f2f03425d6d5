/*
 * Shows one cash coupon batch passed in the intent, together with the shop that issues it.
 * onCreate reads the isFinish flag and the cashCouponBatch extra, sizes the shop logo and QR code
 * from W, and fills the coupon views. It then requests the shop details, whose reply fills
 * shopInfo and the shop views. Taps can call the shop, open the map, claim the coupon or open the
 * shop page, whose result can swap in another batch that is then redisplayed. shopInfo stays null
 * until the shop reply arrives, and the phone and shop-page taps check for that before using it.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.CashCouponBatch;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.entry.api.ReceiveCashCouponApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.ShopDetailApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.utils.QRCodeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.GlideCircleTransform;
import com.yimi.ymhttp.utils.SCToastUtil;

/**
 * 优惠券详情
 */
public class CardDetailsActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.cash_title)
    TextView cashTitle;
    @Bind(R.id.cash_info)
    TextView cashInfo;
    @Bind(R.id.over_count)
    TextView overCount;
    @Bind(R.id.cash_code)
    TextView cashCode;
    @Bind(R.id.qr_code)
    ImageView qrCode;
    @Bind(R.id.expire_day)
    TextView expireDay;
    @Bind(R.id.shop_image)
    ImageView shopImage;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.shop_addr)
    TextView shopAddr;
    @Bind(R.id.shop_phone)
    TextView shopPhone;
    @Bind(R.id.cash_introduce)
    TextView cashIntroduce;
    @Bind(R.id.get_linear)
    LinearLayout getLinear;
    @Bind(R.id.code_linear)
    LinearLayout codeLinear;

    private ViewGroup.LayoutParams paraQR;

    private CashCouponBatch cashCouponBatch;

    /**
     * When true, tapping the shop area closes this screen instead of opening ShopDetailsActivity;
     * it is false when the extra is absent.
     */
    private boolean isFinish = false;
    /**
     * Stays null until the reply handled in ShopDetailApi sets it.
     */
    private ShopInfo shopInfo = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_card_details);
        ButterKnife.bind(this);

        title.setText("优惠券详情");
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        cashCouponBatch = (CashCouponBatch) getIntent().getSerializableExtra("cashCouponBatch");
        ViewGroup.LayoutParams layoutParams = shopImage.getLayoutParams();
        // Both sides are W*26/216, truncated by the int cast: a W of 1080 gives 130, and a W of
        // 720 gives 86.67, stored as 86.
        layoutParams.width = (int) (W * (26f / 216f));
        layoutParams.height = (int) (W * (26f / 216f));
        shopImage.setLayoutParams(layoutParams);

        paraQR = qrCode.getLayoutParams();
        // W*160/216, so a W of 1080 gives 800 for the QR code's width and height.
        paraQR.width = (int) (W * (160f / 216f));
        paraQR.height = (int) (W * (160f / 216f));
        qrCode.setLayoutParams(paraQR);

        // The coupon views are filled first because they need only the intent extra, while the
        // shop views wait for the reply.
        setCashCouponBatch();
        ShopDetailApi();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CardDetailsActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CardDetailsActivity");
    }

    @OnClick({R.id.shop_phone, R.id.shop_addr, R.id.shop_relative, R.id.get_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_phone:
                if (shopInfo == null) {
                    return;
                }
                sendTel(shopInfo.getShopTel());
                break;
            case R.id.shop_addr:
                Intent intent = new Intent(this, MapActivity.class);
                // shopInfo is passed as it stands, so before the shop reply arrives this extra is
                // null.
                intent.putExtra("shopInfo", shopInfo);
                startActivity(intent);
                break;
            case R.id.get_card:

                ReceiveCashCouponApi();
                break;
            case R.id.shop_relative:
                if (isFinish) {
                    finish();
                } else if (shopInfo != null) {
                    Intent intent1 = new Intent(this, ShopDetailsActivity.class);
                    intent1.putExtra("isResult", true);
                    intent1.putExtra("shopId", shopInfo.getShopId());
                    // Request code 101 ties the result to onActivityResult; isResult and shopId
                    // are the extras passed to ShopDetailsActivity.
                    startActivityForResult(intent1, 101);
                }


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 from the shop page replaces the batch; any other result leaves
        // the current coupon on screen.
        if (requestCode == 101 && resultCode == 1) {
            cashCouponBatch = (CashCouponBatch) data.getSerializableExtra("cashCouponBatch");
            setCashCouponBatch();
        }

    }

    /**
     * 领取代金券
     */
    private void ReceiveCashCouponApi() {

        // On success this only shows a toast; the coupon views are not refreshed, so the claim
        // section stays as it is until setCashCouponBatch runs again.
        ReceiveCashCouponApi receiveCashCouponApi = new ReceiveCashCouponApi(
                new HttpOnNextListener() {

                    @Override
                    public void onNext(Object t) {
                        SCToastUtil.showToast(context, "领取成功！");
                    }
                }, this);
        receiveCashCouponApi.setCashCouponBatchOrderId(cashCouponBatch.getCashCouponBatchOrderId());
        HttpManager.getInstance().doHttpDeal(receiveCashCouponApi);
    }

    private void setCashCouponBatch() {
        // A cashCouponId of 0 shows the claim section and hides the code section; any other id
        // does the reverse, so exactly one of the two is visible.
        getLinear.setVisibility(cashCouponBatch.getCashCouponId() == 0 ? View.VISIBLE : View.GONE);
        codeLinear.setVisibility(cashCouponBatch.getCashCouponId() == 0 ? View.GONE : View.VISIBLE);
        cashTitle.setText(cashCouponBatch.getTitle());
        // For example, a minUsePrice of 100 and a price of 10 give 满￥100减￥10.
        cashInfo.setText("满￥" + cashCouponBatch.getMinUsePrice() + "减￥" + cashCouponBatch.getPrice());
        overCount.setText("剩余：" + cashCouponBatch.getOverCount() + "张");
        // The code text and QR bitmap are built only when the code section is shown, that is, for
        // a nonzero cashCouponId. The bitmap is encoded at 300 by 300.
        if (codeLinear.getVisibility() == View.VISIBLE) {
            cashCode.setText(cashCouponBatch.getCashCouponCode());
            qrCode.setImageBitmap(QRCodeUtil.encodeAsBitmap(cashCouponBatch.getCashCouponCode(), 300, 300));
        }
        expireDay.setText(cashCouponBatch.getExpireDay());
        cashIntroduce.setText(cashCouponBatch.getIntroduce());
    }

    /**
     * 店铺详情接口
     *
     */
    private void ShopDetailApi() {

        ShopDetailApi shopDetailApi = new ShopDetailApi(new HttpOnNextListener<ShopInfo>() {
            @Override
            public void onNext(ShopInfo t) {
                shopInfo = t;
                // An empty logo falls back to ico_empty. Otherwise YM0000 in the address is
                // replaced, so a_YM0000.jpg becomes a_430X430.jpg. The image is then
                // center-cropped and made circular.
                Glide.with(CardDetailsActivity.this)
                        .load(shopInfo.getShopLogo().isEmpty() ? R.drawable.ico_empty : shopInfo.getShopLogo().replace("YM0000", "430X430"))
                        .centerCrop()
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(CardDetailsActivity.this)})
                        .into(shopImage);
                shopName.setText(shopInfo.getShopName());
                shopAddr.setText(shopInfo.getShopAddress());
                shopPhone.setText(shopInfo.getShopTel());

            }
        }, this);
        // The shop is looked up by the batch's shopId, so cashCouponBatch must already have been
        // read in onCreate.
        shopDetailApi.setShopId(cashCouponBatch.getShopId());
        HttpManager.getInstance().doHttpDeal(shopDetailApi);
    }
}
