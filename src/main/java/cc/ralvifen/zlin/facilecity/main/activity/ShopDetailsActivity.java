/*
 * Shows one shop's page: a header with a blurred logo backdrop, name, score, price and contact
 * details, a tab pager of the shop's service modules, coupon and member-card strips, and a
 * bottom-sheet cart for the takeaway tab. onCreate reads shopId and two flags from the intent,
 * sizes the header views, then starts up to four independent network requests whose callbacks fill
 * fields and reveal views as each answer arrives. The shop detail answer builds the tab list and
 * wires the cart, and all clicks go through onViewClicked. requestType records whether the coupon
 * or the member-card request was last started, so onActivityResult can send it again.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.CarAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.BaseVipCard;
import cc.ralvifen.zlin.facilecity.main.entry.CashCouponBatch;
import cc.ralvifen.zlin.facilecity.main.entry.OutGoods;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.entry.VipCard;
import cc.ralvifen.zlin.facilecity.main.entry.api.CashCouponBatchListApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.CollectShopApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.CollectStatusApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.FindBaseShopMemberCardApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.IsGetCardApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.ReceiveCashCouponApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.ShopDetailApi;
import cc.ralvifen.zlin.facilecity.main.fragment.ShopDingFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.ShopInfoFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.ShopOutFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.ShopQuFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.ShopTeamFrag;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.utils.StatusBarUtil;
import cc.ralvifen.zlin.facilecity.main.views.AddWidget;
import cc.ralvifen.zlin.facilecity.main.views.MaxHeightRecyclerView;
import cc.ralvifen.zlin.facilecity.main.views.ShopCarView;
import cc.ralvifen.zlin.facilecity.main.views.blurredview.BlurredView;
import cc.ralvifen.zlin.facilecity.main.windows.CashPW;
import cc.ralvifen.zlin.facilecity.main.windows.TextPW;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.SCToastUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/*
* 店铺详情
* */
public class ShopDetailsActivity extends RxAppCompatActivity{
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.shop_image)
    ImageView shopImage;
    @Bind(R.id.bg_text)
    TextView bgText;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.shop_score)
    TextView shopScore;
    @Bind(R.id.single_price)
    TextView singlePrice;
    @Bind(R.id.no_price)
    ImageView noPrice;
    @Bind(R.id.shop_image_temp)
    ImageView shopImageTemp;
    @Bind(R.id.shop_collect)
    ImageView shopCollect;
    @Bind(R.id.shop_collect_temp)
    ImageView shopCollectTemp;
    @Bind(R.id.shop_phone)
    TextView shopPhone;
    @Bind(R.id.shop_addr)
    TextView shopAddr;
    @Bind(R.id.shop_notice)
    TextView shopNotice;
    @Bind(R.id.business_hours)
    TextView businessHours;
    @Bind(R.id.recycler_tab_layout)
    TabLayout recyclerTabLayout;
    @Bind(R.id.child_view)
    ViewPager childView;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.vip_card_linear)
    LinearLayout vipCardLinear;
    @Bind(R.id.vip_linear)
    LinearLayout vipLinear;
    @Bind(R.id.card_linear)
    LinearLayout cardLinear;
    @Bind(R.id.get_card)
    TextView getCard;
    @Bind(R.id.empty)
    View empty;
    @Bind(R.id.discount)
    TextView discount;
    @Bind(R.id.card_price)
    TextView cardPrice;
    @Bind(R.id.min_use_price)
    TextView minUsePrice;
    @Bind(R.id.car_recyclerview)
    MaxHeightRecyclerView carRecView;

    @Bind(R.id.car_container)
    LinearLayout carContainer;
    @Bind(R.id.black_view)
    View blackView;
    /**
     * These three are static so other classes can reach the cart bar, its sheet behavior and
     * adapter without a reference to this activity; onDestroy clears them only while they still
     * belong to this instance.
     */
    public static ShopCarView carView;
    public static BottomSheetBehavior behavior;
    public static CarAdapter carAdapter;

    //背景虚化
    @Bind(R.id.person_main_src)
    View personMainSrc;
    @Bind(R.id.person_main_bg)
    BlurredView personMainBg;

    /**
     * Created only when funcTags contains 1; the takeaway tab, the cart row callbacks and clearCar
     * all use this same instance, and it stays null otherwise.
     */
    private ShopOutFrag shopOutFrag;

    /**
     * When true, choosing a coupon hands it back to the caller through setResult instead of
     * opening its detail page.
     */
    private boolean isResult = false;
    /**
     * When true, a successful member-card check closes this screen instead of opening the card's
     * page.
     */
    private boolean isVipCard = false;

    /**
     * Written by the logo download thread, then read on the main thread by handler once the
     * message is sent.
     */
    private Bitmap bitmap;

    private long shopId = 0;
    private ShopInfo shopInfo = null;
    private BaseVipCard baseVipCard;

    //商品模块
    private List<String> modules =new ArrayList<>();

    /**
     * The batch that ReceiveCashCouponApi claims; the coupon list sets it to the first batch and
     * the CashPW chooser overwrites it.
     */
    private long cashCouponBatchOrderId=0;
    /**
     * It stays 0 until the user taps the coupon or card strip, and with 0 onActivityResult repeats
     * nothing.
     */
    private int requestType=0;//1领取优惠券，2会员卡

    private List<CashCouponBatch>cashCouponBatches =new ArrayList<>();

    /**
     * Also handed to carView and compared against the cart total in goAccount.
     */
    private float maxPrice =20f;//配送价格（满足配送价格才能下单）

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            personMainBg.setBlurredImg(bitmap);
        }
    };

    /**
     * Binding must come before setView, which reads the bound views, and carView is assigned
     * before any request starts so setShopInfo can use it whenever the detail arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_details);
        ButterKnife.bind(this);
        isResult =getIntent().getBooleanExtra("isResult",false);
        isVipCard = getIntent().getBooleanExtra("isVipCard",false);
        shopId =getIntent().getLongExtra("shopId",0);
        carView =findViewById(R.id.car_view);
        carView.setVisibility(View.GONE);
        setView();
        ShopDetailApi();
        // The collect status is requested only when a session id is set; otherwise both collect
        // icons start unselected.
        if(!TextUtils.equals(BaseActivity.sessionId,""))CollectStatusApi();
        FindBaseShopMemberCardApi();
        CashCouponBatchListApi();
    }

    /**
     * Sizes are scaled from the screen width W against a 1080-wide design: W 720 gives a 720 by
     * 200 header and a 133-pixel logo whose small copy is 66 pixels.
     */
    private void setView() {
        //背景虚化
        ViewGroup.LayoutParams params = personMainSrc.getLayoutParams();
        params.height = (int) (BaseActivity.W / 1080f * 300);
        params.width = BaseActivity.W;
        personMainSrc.setLayoutParams(params);

        params = personMainBg.getLayoutParams();
        params.height = (int) (BaseActivity.W / 1080f * 300);
        params.width = BaseActivity.W;
        personMainBg.setLayoutParams(params);

        //商家图片
        int showHeight = (int) (200*BaseActivity.W / 1080f);
        ViewGroup.LayoutParams imgLp = shopImage.getLayoutParams();
        imgLp.height = showHeight;
        imgLp.width = showHeight;
        shopImage.setLayoutParams(imgLp);

        params = shopImageTemp.getLayoutParams();
        params.width = showHeight / 2;
        params.height = showHeight / 2;
        shopImageTemp.setLayoutParams(params);


        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is zero or negative as the bar collapses, and dividing by 300 maps
                // 300 pixels of scroll to 1; offset -150 gives 0.5, so the title alpha is 0.5 and
                // the logo scales to 0.4.
                float alpha = Math.abs(offset / 300f);
                // From 0.9 on the values are pinned, so the logo scale stays at zero instead of
                // going negative.
                if (alpha < 0.9F){
                    bgText.setAlpha(alpha);
                    shopImage.setScaleX(0.9F - alpha);
                    shopImage.setScaleY(0.9F - alpha);
                }else{
                    bgText.setAlpha(0.9F);
                    shopImage.setScaleX(0.0F);
                    shopImage.setScaleY(0.0F);
                }
                // At exactly 0.5 neither logo view is visible, and at exactly 0.48 neither collect
                // icon; the collect icons swap slightly earlier than the logos.
                shopImageTemp.setVisibility(alpha > 0.5 ? View.VISIBLE : View.GONE);
                shopImage.setVisibility(alpha < 0.5 ? View.VISIBLE : View.GONE);
                shopCollectTemp.setVisibility(alpha > 0.48 ? View.VISIBLE : View.GONE);
                shopCollect.setVisibility(alpha < 0.48 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics records this screen as a page; the start here is paired with the end of
        // the same name in onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ShopDetailsActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ShopDetailsActivity");
    }

    @Override
    protected void onDestroy() {
        // Another instance may have replaced the static cart references, so they are cleared only
        // when carView is still this activity's own view.
        if (carView != null && carView == findViewById(R.id.car_view)) {
            carView = null;
            behavior = null;
            carAdapter = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.map_btn,R.id.get_vip_linear,R.id.get_card_linear,R.id.card_info_linear,R.id.shop_phone,R.id.shop_collect,R.id.shop_collect_temp})
    public void onViewClicked(View view) {
        // Map and phone do nothing until the shop detail has loaded, since both need shopInfo.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.map_btn:
                if(shopInfo ==null)return;
                Intent intent =new Intent(this,MapActivity.class);
                intent.putExtra("shopInfo",shopInfo);
                startActivity(intent);
                break;
            case R.id.shop_phone:
                if(shopInfo ==null)return;
                sendTel(shopInfo.getShopTel());
                break;
            case R.id.get_card_linear://领取优惠券
                // One batch is claimed at once using the id preset by the list callback; several
                // open a chooser whose first callback claims the picked batch and whose second
                // opens its details; an empty list does nothing.
                if(cashCouponBatches.size()==1){
                    requestType=1;
                    ReceiveCashCouponApi();
                }else if(cashCouponBatches.size()>1){
                    new CashPW(this, view, cashCouponBatches, new CashPW.CallBack() {
                        @Override
                        public void back(long cashCouponBatchOrderId) {
                            ShopDetailsActivity.this.cashCouponBatchOrderId=cashCouponBatchOrderId;
                            requestType=1;
                            ReceiveCashCouponApi();
                        }

                        @Override
                        public void back(CashCouponBatch cashCouponBatch) {
                            gotoCardDetailsActivity(cashCouponBatch);
                        }
                    });
                }
                break;
            case R.id.card_info_linear://优惠券 详情
                // Opens the first batch, the one whose price and minimum are shown in the strip.
                gotoCardDetailsActivity(cashCouponBatches.get(0));
                break;
            case R.id.get_vip_linear:
                // requestType is set before the request so a result returning through
                // onActivityResult can send the same request again.
                requestType=2;
                IsGetCardApi();
                break;
            case R.id.shop_collect:
            case R.id.shop_collect_temp:
                // Collecting only goes one way here: tapping an icon that is already selected
                // sends nothing.
                if(!shopCollect.isSelected()){
                    CollectShopApi();
                }
                break;
        }
    }

    /**
     * With isResult the chosen batch is returned to the caller with result code 1 and this screen
     * closes; otherwise the coupon detail screen opens with isFinish set.
     */
    private void gotoCardDetailsActivity(CashCouponBatch cashCouponBatch) {
        if(isResult){
            Intent intent1 =new Intent();
            intent1.putExtra("cashCouponBatch",cashCouponBatch);
            setResult(1,intent1);
            finish();
        }else{
            Intent intent2 =new Intent(ShopDetailsActivity.this,CardDetailsActivity.class);
            intent2.putExtra("isFinish",true);
            intent2.putExtra("cashCouponBatch",cashCouponBatch);
            startActivity(intent2);
        }
    }

    /*
    * 打开拨号界面
    * */
    private void sendTel(String tel) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // A number such as 555 becomes tel:555, while any string that already contains tel is
        // passed on unchanged.
        if (!tel.contains("tel")) {
            tel = "tel:" + tel;
        }
        // Any exception from parsing the number or starting the dialer is caught and shown as a
        // toast saying the phone number is wrong.
        try {
            intent.setData(Uri.parse(tel));
            startActivity(intent);
        }catch (Exception e){
            SCToastUtil.showToast(this,"电话号码错误 !");
        }
    }

    /*
   * ShopDetailApi-商家主页
   * */
    private void ShopDetailApi() {
        // On success the shop is stored first and then the page is built from it, since
        // setShopInfo reads the field.
        ShopDetailApi api = new ShopDetailApi(new HttpOnNextListener<ShopInfo>() {
            @Override
            public void onNext(ShopInfo data) {
                shopInfo =data;
                setShopInfo();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, this);
        api.setShopId(shopId);
        HttpManager.getInstance().doHttpDeal(api);
    }
    /**
     * Requires shopInfo to be set: it fills the header texts, starts the backdrop download, builds
     * the tab list from funcTags and wires the cart sheet.
     */
    private void setShopInfo() {

        //模糊图片
        if(shopInfo.getShopLogo().isEmpty()){
            personMainBg.setBlurredImg(getResources().getDrawable(R.drawable.ico_empty));
        }else{
            // The backdrop uses a blocking download, so it runs on its own thread and hands off
            // through handler; a failed download leaves bitmap null, and that null is what reaches
            // setBlurredImg.
            new Thread() {
                @Override
                public void run() {
                    // The YM0000 token in the logo URL is replaced with a different size token for
                    // the backdrop than for the two logo views below.
                    bitmap = returnBitmap(shopInfo.getShopLogo().replace("YM0000", "480X285"));
                    handler.sendEmptyMessage(0);
                }
            }.start();
        }

        // Both logo views get the same image: the large one in the expanded header and the small
        // copy shown once it collapses.
        Glide.with(this)
                .load(shopInfo.getShopLogo().isEmpty() ? R.drawable.ico_empty : shopInfo.getShopLogo().replace("YM0000", "430X430"))
                .centerCrop()
                .into(shopImage);
        Glide.with(this)
                .load(!shopInfo.getShopLogo().isEmpty() ? shopInfo.getShopLogo().replace("YM0000", "430X430") : R.drawable.ico_empty)
                .centerCrop()
                .into(shopImageTemp);
        shopName.setText(shopInfo.getShopName());
        shopScore.setText("评分" + shopInfo.getShopScore());
        singlePrice.setText(shopInfo.getConsumptionPerPersonPrice() + "");
        // A per-person price of 0 hides the number and shows the no-price image instead.
        singlePrice.setVisibility(shopInfo.getConsumptionPerPersonPrice() == 0 ? View.GONE : View.VISIBLE);
        noPrice.setVisibility(shopInfo.getConsumptionPerPersonPrice() == 0 ? View.VISIBLE : View.GONE);
        shopPhone.setText(shopInfo.getShopTel());
        shopAddr.setText(shopInfo.getShopAddress());
        // An empty notice leaves the layout's own text in place.
        if (!shopInfo.getShopNotice().isEmpty())
            shopNotice.setText(shopInfo.getShopNotice());
        businessHours.setText("营业" + shopInfo.getBusinessHours());
        //商品模块
        if(!shopInfo.getFuncTags().isEmpty()){
            // For example, funcTags 1,3 gives the tabs 外卖 (takeaway) then 预订, followed by 商家,
            // which is always appended last; tags other than 1 to 4 add nothing.
            String[] funcTagses =shopInfo.getFuncTags().split(",");
            List<String> tags =Arrays.asList(funcTagses);
            for(String tag:tags){
                if(TextUtils.equals(tag,"1")){
                    modules.add("外卖");
                    shopOutFrag =new ShopOutFrag();
                }
                if(TextUtils.equals(tag,"2"))modules.add("团购");
                if(TextUtils.equals(tag,"3"))modules.add("预订");
                if(TextUtils.equals(tag,"4"))modules.add("取号");
            }
        }
        modules.add("商家");
        childView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return modules.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Takeaway returns the held shopOutFrag so cart callbacks reach the page the user
                // sees, while the other titles get fresh fragments.
                switch (modules.get(position)) {
                    case "外卖":
                        return shopOutFrag;
                    case "团购":
                        return new ShopTeamFrag();
                    case "预订":
                        return new ShopDingFrag();
                    case "取号":
                        return new ShopQuFrag();
                    case "商家":
                        // The shop tab receives the loaded shop as a serializable argument, or
                        // only shopId when shopInfo is null.
                        ShopInfoFrag frag = new ShopInfoFrag();
                        Bundle bundle = new Bundle();
                        if (shopInfo != null) {
                            bundle.putSerializable("shopInfo", shopInfo);
                        } else {
                            bundle.putLong("shopId", shopId);
                        }
                        frag.setArguments(bundle);
                        return frag;
                }
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return modules.get(position);
            }
        });

        childView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                carView.setVisibility(View.GONE);
                // The cart bar shows only on the takeaway tab, and only when a takeaway tab exists.
                if(shopOutFrag!=null){
                    if(position==modules.indexOf("外卖")){
                        carView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        childView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The tab layout builds one tab per page from getPageTitle, so the tab labels are the
        // module titles.
        recyclerTabLayout.setupWithViewPager(childView);
        BaseActivity.setUpIndicatorWidth(recyclerTabLayout);

        // The add and subtract buttons on cart rows are forwarded to shopOutFrag, which exists
        // only when the takeaway tab does.
        carAdapter=new CarAdapter(new ArrayList<OutGoods>(), new AddWidget.OnAddClick() {
            @Override
            public void onAddClick(View v, OutGoods outGoods) {
                shopOutFrag.onAddClick(v,outGoods);
            }

            @Override
            public void onSubClick(OutGoods outGoods) {
                shopOutFrag.onSubClick(outGoods);
            }
        });
        behavior = BottomSheetBehavior.from(carContainer);
        carView.setBehavior(behavior, blackView);
        carView.setMaxPrice(maxPrice);

        carRecView.setLayoutManager(new LinearLayoutManager(this));
        carRecView.setAdapter(carAdapter);

    }



    /*
    * 下单
    * */
    public void goAccount(View view) {
        // With maxPrice 20, a total of 15 gets the below-minimum toast, while 0 or 25 gets the
        // toast saying the shop is not taking orders, so no order is ever placed here.
        if(carView.getNowPrice() < maxPrice&&carView.getNowPrice()>0){
            SCToastUtil.showToast(this, "抱歉，您的订单还未满足配送价格，请继续下单");
        }else{
            SCToastUtil.showToast(this, "抱歉，商家暂未开启听单模式，请直接拨打电话叫餐");
        }
    }

    /**
     * Asks for confirmation with a popup first; the confirm path uses shopOutFrag, so it assumes
     * the takeaway tab exists.
     */
    public void clearCar(View view) {
        new TextPW(this, view,"清空购物车", "清空购物车", new TextPW.CallBack() {
            @Override
            public void sure() {
                List<OutGoods> outGoodses=carAdapter.getData();
                // Items are zeroed in place before the adapter gets an empty list; then the badge
                // and amount go to 0, the goods list is redrawn, and the type badges are reset
                // with an empty count map.
                for(int i=0;i<outGoodses.size();i++){
                    outGoodses.get(i).setCount(0);
                }
                carAdapter.setNewData(new ArrayList<OutGoods>());
                carView.showBadge(0);
                carView.updateAmount(0);
                shopOutFrag.goodsAdapter.notifyDataSetChanged();
                shopOutFrag.typeAdapter.updateBadge(new HashMap<String, Integer>());
            }
        });
    }

    //根据url得到图片
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            fileUrl = new URL(url);
            conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();       // 获得图片的数据流
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) conn.disconnect();
        }

        return bitmap;
    }


    /*
    * CollectStatusApi-判断是否收藏
    * */
    private void CollectStatusApi() {
        // Any successful answer means the shop is already collected, so both icons are selected;
        // an error leaves them as they are.
        CollectStatusApi api = new CollectStatusApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                shopCollect.setSelected(true);
                shopCollectTemp.setSelected(true);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpTimeException) {
                    HttpTimeException exception = (HttpTimeException) e;
                    if(exception.getCode()!=0)return;
                }
            }
        }, this);
        api.setShopId(shopId);
        HttpManager.getInstance().doHttpDeal(api);
    }


    /*
    * CollectShopApi-收藏商家
    * */
    private void CollectShopApi() {
        // onNext flips both icons, and since this is only sent from the unselected state they end
        // up selected; an error with code 0 and the message 已经收藏过了 (already collected) selects
        // them as well.
        CollectShopApi api = new CollectShopApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object object) {
                shopCollect.setSelected(!shopCollect.isSelected());
                shopCollectTemp.setSelected(!shopCollectTemp.isSelected());
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpTimeException) {
                    HttpTimeException exception = (HttpTimeException) e;
                    if (exception.getCode() == 0 && TextUtils.equals(e.getMessage(), "已经收藏过了")) {
                        shopCollect.setSelected(true);
                        shopCollectTemp.setSelected(true);
                    }
                }
            }
        }, this);
        api.setShopId(shopId);
        HttpManager.getInstance().doHttpDeal(api);

    }

    /*
    * IsGetCardApi
    * */
    private void IsGetCardApi() {
        IsGetCardApi api = new IsGetCardApi(new HttpOnNextListener<VipCard>() {
            @Override
            public void onNext(VipCard data) {
                // With isVipCard this screen just closes; otherwise the member card page opens for
                // the returned shopMemberId.
                if(isVipCard){
                   finish();
                }else{
                    Intent intent=new Intent(ShopDetailsActivity.this, VipCardDetailsActivity.class);
                    intent.putExtra("shopMemberId",data.getShopMemberId());
                    intent.putExtra("isShopDetail",true);
                    startActivity(intent);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpTimeException) {
                    HttpTimeException exception = (HttpTimeException) e;
                    // Code -1 opens the membership intro page with baseVipCard, which is still
                    // null if FindBaseShopMemberCardApi has not succeeded.
                    if(exception.getCode()==-1){
                        Intent intent=new Intent(ShopDetailsActivity.this, VipIntroActivity.class);
                        intent.putExtra("baseVipCard",baseVipCard);
                        startActivity(intent);
                    }
                }
            }
        }, this);
        api.setShopId(shopId);
        HttpManager.getInstance().doHttpDeal(api);
    }


    /*
    * FindBaseShopMemberCardApi
    * */
    private void FindBaseShopMemberCardApi() {
        // A shop with a member card shows the card strip and its discount multiplied by ten, so
        // 0.5 is shown as 5.0; on error the strip stays hidden.
        FindBaseShopMemberCardApi api = new FindBaseShopMemberCardApi(new HttpOnNextListener<BaseVipCard>() {
            @Override
            public void onNext(BaseVipCard data) {
                baseVipCard =data;
                vipCardLinear.setVisibility(View.VISIBLE);
                vipLinear.setVisibility(View.VISIBLE);
                empty.setVisibility(View.VISIBLE);
                discount.setText(data.getDiscount()*10f + "");
            }

            @Override
            public void onError(Throwable e) {

            }
        }, this);
        api.setShopId(shopId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /*
    * CashCouponBatchListApi
    * */
    private void CashCouponBatchListApi() {
        // Only page 1 is requested. The first batch sets the default claim id and the shown price
        // and minimum to one decimal, so a price of 5 shows 5.0 and a minimum of 20 shows
        // 满￥20.0可用; with more than one batch the button reads 更多 (more).
        CashCouponBatchListApi api = new CashCouponBatchListApi(new HttpOnNextListener<List<CashCouponBatch>>() {
            @Override
            public void onNext(List<CashCouponBatch> list) {
                cashCouponBatches.addAll(list);
                vipCardLinear.setVisibility(View.VISIBLE);
                cardLinear.setVisibility(View.VISIBLE);
                cashCouponBatchOrderId=list.get(0).getCashCouponBatchOrderId();
                cardPrice.setText(String.format("%.1f",list.get(0).getPrice()));
                minUsePrice.setText(String.format("满￥%.1f可用",list.get(0).getMinUsePrice()));
                if(cashCouponBatches.size()>1)getCard.setText("更多");
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpTimeException) {
                    HttpTimeException exception = (HttpTimeException) e;
                    if(exception.getCode()!=0)return;
                }
            }
        }, this);
        api.setShopId(shopId);
        api.setPageNo(1);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /*
    * ReceiveCashCouponApi
    * */
    private void ReceiveCashCouponApi() {
        // Claims the batch held in cashCouponBatchOrderId and shows a success toast when it goes
        // through.
        ReceiveCashCouponApi api = new ReceiveCashCouponApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                SCToastUtil.showToast(ShopDetailsActivity.this,"领取成功！");
            }
        }, this);
        api.setCashCouponBatchOrderId(cashCouponBatchOrderId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 1 triggers a retry, and it repeats the coupon claim
        // or the member-card check according to requestType.
        if (requestCode == 2 && resultCode == 1) {
            switch (requestType){
                case 1:
                    ReceiveCashCouponApi();
                    break;
                case 2:
                    IsGetCardApi();
                    break;
            }
        }
    }
}
