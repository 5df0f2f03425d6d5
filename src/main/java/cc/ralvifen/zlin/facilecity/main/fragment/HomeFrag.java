/*
 * Builds the home tab: it sizes the header, banner and shortcut tiles from BaseActivity.W, fills
 * two grids and a scrolling news strip from network calls, fades the title bar as the page
 * scrolls, and opens other screens on taps. Startup runs through init, which also starts the
 * permission check. That check leads either to a location fix (setLocation) or to stored default
 * coordinates (baseLocation). Both paths end by posting to mHandler: message 0 looks up the
 * selected city and message 1 applies the default, and each then loads banner ads and passes a
 * trimmed address to NearbyFrag. Location and the chosen city live in PreferenceUtil under keys
 * such as "selectCity", "cityId", "address", "latitude" and "longitude".
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CityActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CityGGActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CityNewsActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CityRentActivity;
import cc.ralvifen.zlin.facilecity.main.activity.SearchActivity;
import cc.ralvifen.zlin.facilecity.main.activity.ShopListForTypeActivity;
import cc.ralvifen.zlin.facilecity.main.activity.WebActivity;
import cc.ralvifen.zlin.facilecity.main.adapter.FunctionAdapter;
import cc.ralvifen.zlin.facilecity.main.adapter.SysCategoryAdapter;
import cc.ralvifen.zlin.facilecity.main.application.MineApplication;
import cc.ralvifen.zlin.facilecity.main.db.SysCategoryDb;
import cc.ralvifen.zlin.facilecity.main.entry.City;
import cc.ralvifen.zlin.facilecity.main.entry.MineFunction;
import cc.ralvifen.zlin.facilecity.main.entry.News;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;
import cc.ralvifen.zlin.facilecity.main.entry.api.ArticleListApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.GetAdsApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.IndexShopCategoryListApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.SearchBackgroundImageApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpBBSManager;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.sql.CityDao;
import cc.ralvifen.zlin.facilecity.main.sql.DaoManagerFactory;
import cc.ralvifen.zlin.facilecity.main.views.UPMarqueeView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.app.abby.xbanner.AbstractUrlLoader;
import com.app.abby.xbanner.Ads;
import com.app.abby.xbanner.XBanner;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sdu.didi.openapi.DiDiWebActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.GridSpacingItemDecoration;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFrag extends Fragment {
    /**
     * Held statically, so newInstance returns the same fragment until it is destroyed with its
     * activity.
     */
    private static HomeFrag fragment;
    /**
     * Host activity, cast in onCreate. It is the Context for intents, dialogs, Glide and every API
     * request in this class.
     */
    private RxAppCompatActivity activity;
    @Bind(R.id.banner)
    XBanner banner;
    @Bind(R.id.fun_list)
    RecyclerView funList;
    @Bind(R.id.sv)
    NestedScrollView sv;
    @Bind(R.id.top_bg)
    ImageView topBg;
    @Bind(R.id.bg_text)
    TextView bgText;
    @Bind(R.id.city_name)
    TextView cityName;
    @Bind(R.id.more)
    ImageView more;
    @Bind(R.id.city_news_relative)
    RelativeLayout cityNewsRelative;
    @Bind(R.id.news_view)
    UPMarqueeView newsView;
    @Bind(R.id.city_list)
    RecyclerView cityList;
    /**
     * Cached layout root. onCreateView inflates and binds only while this is null.
     */
    private View rootView;
    /**
     * Category grid adapter. It starts empty and is filled by IndexShopCategoryListApi.
     */
    private SysCategoryAdapter adapter;
    /**
     * Created in init before getPermissions runs, because setLocation may show it on that same
     * call.
     */
    private ProgressDialog pd;
    /**
     * Three fixed entries whose drawable ids double as keys in the cityList click switch.
     */
    private List<MineFunction> cityFun = new ArrayList<>();
    private FunctionAdapter cityAdapter;
    /**
     * Set in setLocation from whether "selectCity" was already stored. The location callback reads
     * it to decide whether the fix replaces the city.
     */
    private boolean hasCity = false;
    @Bind(R.id.fun_dd)
    ImageView funDD;
    @Bind(R.id.fun_house)
    ImageView funHouse;
    @Bind(R.id.fun_scenic)
    ImageView funScenic;
    @Bind(R.id.fun_car)
    ImageView funCar;
    @Bind(R.id.fun_movie)
    ImageView funMovie;
    @Bind(R.id.fun_tourism)
    ImageView funTourism;
    @Bind(R.id.fun_insurance)
    ImageView funInsurance;
    @Bind(R.id.fun_train)
    ImageView funTrain;

    /**
     * Returns the cached instance while one exists; onDestroy clears it, so the next call builds a
     * fresh fragment.
     */
    public static HomeFrag newInstance() {
        if (fragment == null) {
            fragment = new HomeFrag();
        }

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate. The host must be an RxAppCompatActivity, or this cast throws
        // a ClassCastException.
        this.activity = (RxAppCompatActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 检验缓存，避免重复加载view
        if (rootView == null) {
            // 代码中ButterKnife实现
            rootView = inflater.inflate(R.layout.frag_home, container, false);
            // Binding has to come before init, because init reads nearly every bound field.
            ButterKnife.bind(this, rootView);
            // Runs once per fragment instance, since later onCreateView calls skip this block and
            // return the cached rootView.
            init();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired with the same page name.
        MobclickAgent.onPageStart("HomeFrag"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFrag"); //统计页面
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the location client shared through MineApplication, then clears the static
        // instance so newInstance creates a new fragment.
        MineApplication.aMapLocation.destroy();
        fragment = null;
    }

    /**
     * Order matters here: views are sized first, then listeners and adapters are attached, then
     * the requests go out. pd is created before getPermissions, because on a device with every
     * permission already granted, setLocation runs at once and may call pd.show.
     */
    private void init() {
        ViewGroup.LayoutParams bannerLP = banner.getLayoutParams();
        bannerLP.width = BaseActivity.W;
        // Height keeps a fixed ratio to width; with W = 1080, 1080 * 0.28125 = 303.75, and the int
        // cast truncates it to 303.
        bannerLP.height = (int) (BaseActivity.W * 0.28125F);
        banner.setLayoutParams(bannerLP);

        ViewGroup.LayoutParams topBgLP = topBg.getLayoutParams();
        topBgLP.width = BaseActivity.W;
        topBgLP.height = (int) (BaseActivity.W * 0.31296295F);
        topBg.setLayoutParams(topBgLP);

        ViewGroup.LayoutParams bgTextLP = bgText.getLayoutParams();
        bgTextLP.width = BaseActivity.W;
        bgTextLP.height = (int) (BaseActivity.W * 0.31296295F);
        bgText.setLayoutParams(bgTextLP);

        ViewGroup.LayoutParams funDDLP = funDD.getLayoutParams();
        funDDLP.width = (int) (BaseActivity.W * 0.55925924F);
        funDDLP.height = (int) (BaseActivity.W * 0.21574074F);
        funDD.setLayoutParams(funDDLP);

        ViewGroup.LayoutParams funHouseLP = funHouse.getLayoutParams();
        funHouseLP.width = (int) (BaseActivity.W * 0.34814814F);
        funHouseLP.height = (int) (BaseActivity.W * 0.21574074F);
        funHouse.setLayoutParams(funHouseLP);
        // funHouse, funMovie and funTrain get the very same LayoutParams object, so a later change
        // to it resizes all three.
        funMovie.setLayoutParams(funHouseLP);
        funTrain.setLayoutParams(funHouseLP);

        ViewGroup.LayoutParams funScenicLP = funScenic.getLayoutParams();
        funScenicLP.width = (int) (BaseActivity.W * 0.27222222F);
        funScenicLP.height = (int) (BaseActivity.W * 0.21574074F);
        funScenic.setLayoutParams(funScenicLP);
        // funScenic, funCar, funTourism and funInsurance likewise share one LayoutParams instance.
        funCar.setLayoutParams(funScenicLP);
        funTourism.setLayoutParams(funScenicLP);
        funInsurance.setLayoutParams(funScenicLP);

        // Three bands of scrollY: up to 150 the title stays white and fades in, from 151 to 285 it
        // turns black while still fading, and above 285 the alpha is fixed.
        sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //简单处理top的渐变色
                if (scrollY > 285) {
                    // Beyond 285 the alpha is held at 0.95, the value scrollY / 300 reaches at
                    // 285, so the fade has no jump at the boundary.
                    bgText.setAlpha(0.95f);
                    cityName.setTextColor(activity.getResources().getColor(R.color.black));
                    cityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_city_arrow, 0);
                    more.setSelected(true);
                } else if (scrollY > 150) {
                    cityName.setTextColor(activity.getResources().getColor(R.color.black));
                    cityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_city_arrow, 0);
                    more.setSelected(true);
                    // For example, scrollY 200 gives an alpha of about 0.67. The band starts near
                    // 0.5 at 151, close to the 0.5 the lower band ends on at 150.
                    bgText.setAlpha(scrollY / 300f);
                } else {
                    bgText.setAlpha(scrollY / 300f);
                    cityName.setTextColor(activity.getResources().getColor(R.color.white));
                    cityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.city_arrow, 0);
                    more.setSelected(false);
                }
            }
        });

        // Icon width and height scale from a 1080-wide design: W = 1080 gives 120 px, and W = 720
        // gives 80.
        adapter = new SysCategoryAdapter(new ArrayList<>(), (int) (BaseActivity.W * 120f / 1080), (int) (BaseActivity.W * 120f / 1080), R.color.black_6);
        funList.setLayoutManager(new GridLayoutManager(activity, 5));
        // Five columns with 40 px spacing; the false leaves the outer edges without spacing.
        funList.addItemDecoration(new GridSpacingItemDecoration(5, 40, false));
        funList.setAdapter(adapter);
        // Turning off nested scrolling lets the outer NestedScrollView scroll the whole page, grid
        // included.
        funList.setNestedScrollingEnabled(false);
        funList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(activity, ShopListForTypeActivity.class);
                // Both extras come from the SysCategory at the tapped position, so the adapter
                // must hold the latest list when a tap arrives.
                intent.putExtra("shopCategoryId", ((SysCategory) adapter.getItem(i)).getShopCategoryId());
                intent.putExtra("parentId", ((SysCategory) adapter.getItem(i)).getParentId());
                startActivity(intent);
            }
        });
        // Both requests are asynchronous; their callbacks fill the category grid and the news
        // strip later.
        IndexShopCategoryListApi();
        initData();

        pd = new ProgressDialog(activity);
        pd.setMessage("启动定位...");
//高德地图
        getPermissions();

        // Titles are empty, so the icons alone identify the entries, and their order sets the grid
        // order.
        cityFun.add(new MineFunction("", R.drawable.city_rent_ico, 0));
        cityFun.add(new MineFunction("", R.drawable.city_shop_ico, 0));
        cityFun.add(new MineFunction("", R.drawable.city_team_ico, 0));
        cityAdapter = new FunctionAdapter(cityFun, (int) (BaseActivity.W * 320f / 1080), (int) (BaseActivity.W * 320f / 1080), R.color.black_6);
        cityList.setLayoutManager(new GridLayoutManager(activity, 3));
        cityList.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        cityList.setAdapter(cityAdapter);
        cityList.setNestedScrollingEnabled(false);
        cityList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Dispatch uses the entry's drawable id rather than its position, so reordering
                // cityFun does not change which screen each icon opens.
                switch (((MineFunction) cityAdapter.getItem(i)).getRes()) {
                    case R.drawable.city_rent_ico:
                        startActivity(new Intent(activity, CityRentActivity.class));
                        break;
                    case R.drawable.city_shop_ico:
                        startActivity(new Intent(activity, CityGGActivity.class));
                        break;
                    case R.drawable.city_team_ico:
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("webUrl", "http://www.weidian.gg/buyerpintuanmobile/Index_index");
                        intent.putExtra("webTitle", "同城拼团");
                        startActivity(intent);
                        break;
                }
            }
        });
        // Its callback loads the returned image URL into topBg.
        SearchBackgroundImageApi();
    }

    /**
     * Fetches the top-level shop categories, shows them in the grid, and saves each one through
     * SysCategoryDb. An empty list clears the grid and saves nothing.
     */
    private void IndexShopCategoryListApi() {
        IndexShopCategoryListApi api = new IndexShopCategoryListApi(new HttpOnNextListener<List<SysCategory>>() {
            @Override
            public void onNext(List<SysCategory> list) {
                adapter.setNewData(list);
                // 一级分类存入本地库，分类店铺列表（ShopListForTypeActivity）从库中读取
                SysCategoryDb sysCategoryDb = new SysCategoryDb(Realm.getDefaultInstance());
                // Saves one row per category, and the database helper is closed after the loop.
                for (SysCategory s : list) {
                    sysCategoryDb.saveSysCategory(s);
                }
                sysCategoryDb.close();
            }
        }, activity);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Requests the first page of 10 articles through HttpBBSManager with no progress dialog, then
     * hands the list to setView.
     */
    private void initData() {
        ArticleListApi api = new ArticleListApi(new HttpOnNextListener<List<News>>() {
            @Override
            public void onNext(List<News> list) {
                setView(list);
            }
        }, activity);
        api.setPageNumber(1);
        api.setPageSize(10);
        api.setShowProgress(false);
        api.setCancel(false);
        HttpBBSManager.getInstance().doHttpDeal(api);
    }

    /**
     * Holds the marquee pages. setView appends to it and then passes the whole list to newsView.
     */
    private List<View> views = new ArrayList<>();

    /**
     * Packs the articles two per page. Size 5 gives loop 3 with pages (0,1), (2,3) and (4), and
     * the last page hides title2. Size 4 gives loop 2, and an empty list gives no pages.
     */
    private void setView(List<News> lists) {
        boolean isEven = lists.size() % 2 == 0;
        // Rounds the page count up: 7 / 2 = 3, plus 1 for the odd count, gives 4.
        int loop = isEven ? lists.size() / 2 : lists.size() / 2 + 1;
        for (int i = 0; i < loop; i++) {
            // 每页显示两条新闻
            final RelativeLayout moreView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_news_view, null);
            final TextView title1 = (TextView) moreView.findViewById(R.id.news_title1);
            final TextView title2 = (TextView) moreView.findViewById(R.id.news_title2);
            final ImageView src = (ImageView) moreView.findViewById(R.id.news_src);
            final ImageView image = (ImageView) moreView.findViewById(R.id.news_image);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // The thumbnail is 270 by 180 on a 1080-wide design, so W = 720 gives 180 by 120.
            params.height = (int) (BaseActivity.W * 180f / 1080f);
            params.width = (int) (BaseActivity.W * 270f / 1080f);
            image.setLayoutParams(params);
            // src gets the same params object as image, so the two always share one size.
            src.setLayoutParams(params);
            // With an even count every page has two items. The picture comes from the first item,
            // falls back to the second, and is hidden only when both are empty.
            if (isEven) {
                //偶数
                if (lists.get(i * 2).getImage().isEmpty()) {
                    if (lists.get(i * 2 + 1).getImage().isEmpty()) {
                        image.setVisibility(View.INVISIBLE);
                    } else {
                        Glide.with(activity).load(lists.get(i * 2 + 1).getImage()).centerCrop().into(image);
                    }
                } else {
                    Glide.with(activity).load(lists.get(i * 2).getImage()).centerCrop().into(image);
                }
            } else {
                // With an odd count only the first item of each page is checked for a picture,
                // full pages included, so i * 2 + 1 is never read here.
                if (lists.get(i * 2).getImage().isEmpty()) {
                    image.setVisibility(View.INVISIBLE);
                } else {
                    Glide.with(activity).load(lists.get(i * 2).getImage()).centerCrop().into(image);
                }
            }
            title1.setText(lists.get(i * 2).getSubject());
            // Only the last page of an odd-sized list fails this test; it leaves title2 invisible,
            // which keeps its space in the layout.
            if (lists.size() > i * 2 + 1) {
                title2.setText(lists.get(i * 2 + 1).getSubject());
                title2.setVisibility(View.VISIBLE);
            } else {
                title2.setVisibility(View.INVISIBLE);
            }
            // Each tap on a title or picture opens the news list through the city_news_relative
            // case, whatever article was tapped.
            title1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked(cityNewsRelative);
                }
            });
            title2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked(cityNewsRelative);
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked(cityNewsRelative);
                }
            });
            views.add(moreView);
        }

        // Passes the accumulated list, so every page built so far is shown.
        newsView.setViews(views);
    }

    /**
     * Loads the header background from the URL string the request returns.
     */
    private void SearchBackgroundImageApi() {
        SearchBackgroundImageApi api = new SearchBackgroundImageApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String str) {
                Glide.with(activity).load(str).into(topBg);
            }
        }, activity);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Runs only from mHandler once a city is set. It fetches the ads, makes the banner visible,
     * and configures it with a 3000 ms auto-play interval.
     */
    private void GetAdsApi() {
        GetAdsApi api = new GetAdsApi(new HttpOnNextListener<List<Ads>>() {
            @Override
            public void onNext(final List<Ads> adsList) {
                banner.setVisibility(View.VISIBLE);
                // FIT_XY stretches each image to fill the banner size set in init.
                banner.setImageScaleType(ImageView.ScaleType.FIT_XY)
                        //轮播数据
                        .setAds(adsList)
                        //图片加载器
                        .setImageLoader(new AbstractUrlLoader() {
                            @Override
                            public void loadImages(Context context, Ads ad, ImageView imageView) {
                                // Each page loads the ad's small image, not any other size it may
                                // carry.
                                Glide.with(context).load(ad.getSmallImage()).into(imageView);
                            }
                        })
                        //点击监听
                        .setBannerPageListener(new XBanner.BannerPageListener() {
                            @Override
                            public void onBannerClick(int position) {
                                //position从0开始
                                Ads ads = adsList.get(position);
                                // The banner position indexes the same adsList passed to setAds.
                                // An empty link leaves the tap with no action.
                                if (ads.getOutLink().length() != 0) {
                                    Intent intent = new Intent(activity, WebActivity.class);
                                    intent.putExtra("webUrl", ads.getOutLink());
                                    intent.putExtra("webTitle", ads.getAdTitle());
                                    startActivity(intent);
                                }
                            }

                            // Dragging and idle events are ignored; only clicks act.
                            @Override
                            public void onBannerDragging(int position) {

                            }

                            @Override
                            public void onBannerIdle(int position) {

                            }
                        })
                        //设置banner的类型
                        .setBannerTypes(1)
                        //设置indicator的gravity
                        .setIndicatorGravity(0)
                        //设置轮播时间
                        .setDelay(3000)
                        //设置indicator图标
                        .setUpIndicators(R.drawable.banner_circle_pressed, R.drawable.banner_circle_unpressed)
                        //indicator图标宽高值
                        .setUpIndicatorSize(20, 20)
                        //设置是否轮播
                        .isAutoPlay(true)
                        .start();
            }
        }, activity);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Android 6.0 权限适配
     */

    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        // From API 23 the permissions are checked at run time. Below that, none are requested here
        // and location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestList = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestList.add(Manifest.permission.READ_PHONE_STATE);
            }

            // When any permission is missing, location waits for onRequestPermissionsResult; only
            // when all five are already granted does it start here.
            if (requestList.size() > 0) {
                // Request code 0x7f is passed, but onRequestPermissionsResult does not check it.
                requestPermissions(requestList.toArray(new String[requestList.size()]), 0x7f);
            } else {
                setLocation();
            }
        } else {
            setLocation();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial anywhere in the results forces the default location. An empty
        // grantResults array leaves isAllGranted true and starts location.
        boolean isAllGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
            }
        }
        if (isAllGranted) {
            setLocation();
        } else {
            // The default point is stored before the toast appears.
            baseLocation();
            SCToastUtil.showToast(activity, "获取定位信息需开通此权限");
        }
    }

    /**
     * Writes a fixed default point under the same keys setLocation uses. An existing selectCity is
     * kept; only a missing one gets the default city. Message 1 then shows it.
     */
    private void baseLocation(){
        //存储默认定位点数据
        PreferenceUtil.saveStringValue(getActivity(), "longitude", "120.641956");
        PreferenceUtil.saveStringValue(getActivity(), "latitude", "28.021994");
        PreferenceUtil.saveStringValue(getActivity(), "province", "浙江省");
        PreferenceUtil.saveStringValue(getActivity(), "city", "温州市");
        PreferenceUtil.saveStringValue(getActivity(), "district", "鹿城区");
        PreferenceUtil.saveStringValue(getActivity(), "address", "浙江省温州市鹿城区望江东路175号靠近温州银行(文化支行)");
        PreferenceUtil.saveStringValue(getActivity(), "accracy", "0.0");
        if (TextUtils.isEmpty(PreferenceUtil.readStringValue(getActivity(), "selectCity"))) {
            PreferenceUtil.saveStringValue(getActivity(), "selectCity", "温州市");
        }
        // Goes through the handler, as the other location paths do, so the UI update runs on the
        // handler's thread.
        mHandler.sendEmptyMessage(1);
    }

    /*
   * 定位
   */

    private void setLocation() {
        // Sets the DAO before message 0 can be handled, since case 0 reads
        // MineApplication.mCityDao.
        MineApplication.mCityDao = DaoManagerFactory.getInstance().getDataHelper(CityDao.class, City.class);
        //已经有选择城市记录，就不显示
        hasCity = !TextUtils.isEmpty(PreferenceUtil.readStringValue(activity, "selectCity"));
        // A stored city is shown at once, and the fix below then only refreshes the saved
        // coordinates and address.
        if (hasCity) {
            mHandler.sendEmptyMessage(0);
        } else {
            // With no stored city, the dialog stays up until the first fix result. A failed or null
            // fix dismisses it and falls back to baseLocation.
            if (!pd.isShowing()) {
                pd.show();
            }
        }
        // The listener stops the client after its first callback, so each setLocation call yields
        // one result.
        MineApplication.aMapLocation.start(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 is treated as success. Any other code is only logged, and the
                    // code below handles the fallback.
                    if (aMapLocation.getErrorCode() == 0) {
                        String address = aMapLocation.getAddress();
                        String province = aMapLocation.getProvince();
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        String longitude = "" + aMapLocation.getLongitude();
                        String latitude = "" + aMapLocation.getLatitude();
                        String accracy = "" + aMapLocation.getAccuracy();
                        //存储起来定位点数据
                        PreferenceUtil.saveStringValue(getActivity(), "longitude", longitude);
                        PreferenceUtil.saveStringValue(getActivity(), "latitude", latitude);
                        PreferenceUtil.saveStringValue(getActivity(), "address", address);
                        PreferenceUtil.saveStringValue(getActivity(), "province", province);
                        PreferenceUtil.saveStringValue(getActivity(), "city", city);
                        PreferenceUtil.saveStringValue(getActivity(), "district", district);
                        PreferenceUtil.saveStringValue(getActivity(), "accracy", accracy);
                        //没有选择城市记录时使用定位城市
                        if (!hasCity) {
                            //定位成功页面取消等待弹窗
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // The located city becomes the selection only when none was stored
                            // before this fix.
                            PreferenceUtil.saveStringValue(getActivity(), "selectCity", city);
                            //更新Fragment数据
                            mHandler.sendEmptyMessage(0);
                        }
                        Log.e("AmapSuccess", aMapLocation.getAddress() + "," + aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                    } else {
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());

                    }
                }
                // Success with no stored city has already dismissed pd, so this runs only for a
                // null or failed first fix.
                if (!hasCity && pd.isShowing()) {
                    pd.dismiss();
                    baseLocation();
                }
                MineApplication.aMapLocation.stop();
            }
        });
    }

    /**
     * Moves city updates onto the thread the fragment was created on. Case 0 shows the stored
     * selection and case 1 the default; both end by updating BaseActivity, loading ads and
     * refreshing NearbyFrag.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        //选择城市为全国
                        if (TextUtils.equals(PreferenceUtil.readStringValue(activity, "selectCity"), "全国")) {
                            // The literal "全国" takes cityId 0 and skips the DAO lookup.
                            cityName.setText("全国");
                            PreferenceUtil.saveLongValue(getActivity(), "cityId", 0);
                        } else {
                            // The DAO is set only in setLocation. When baseLocation ran instead,
                            // it can be null here, and then this branch uses the literal name and
                            // cityId 89 without touching the stored selection.
                            if (MineApplication.mCityDao != null) {
                                City city = new City();
                                city.setCityName(PreferenceUtil.readStringValue(activity, "selectCity"));
                                // queryObject matches on the city name. If nothing is found, city
                                // is null, the next line throws, and the catch falls back to the
                                // default city.
                                city = (City) MineApplication.mCityDao.queryObject(city);
                                cityName.setText(city.getShortCityName());
                                PreferenceUtil.saveLongValue(getActivity(), "cityId", city.getCityId());
                            } else {
                                cityName.setText("温州");
                                PreferenceUtil.saveLongValue(getActivity(), "cityId", 89);
                            }
                        }
                        // The white-variant arrow is reapplied here, as in case 1.
                        cityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.city_arrow, 0);
                        // The stored cityId must be written before this and before GetAdsApi,
                        // since both run only after it.
                        BaseActivity.update(activity);
                        //获取默认轮播图
                        GetAdsApi();
                        //更新附近fragment
                        NearbyFrag.newInstance().updateCityName(PreferenceUtil.readStringValue(getActivity(), "address")
                                        .replace(PreferenceUtil.readStringValue(getActivity(), "province"), "").replace(PreferenceUtil.readStringValue(getActivity(), "city"), "")
                                        .replace(PreferenceUtil.readStringValue(getActivity(), "district"), ""),
                                PreferenceUtil.readStringValue(activity, "latitude"), PreferenceUtil.readStringValue(activity, "longitude"));
                    } catch (Exception ignored) {
                        // The default city that message 1 shows with cityId 89; the located point stays.
                        PreferenceUtil.saveStringValue(getActivity(), "selectCity", "温州市");
                        // Case 1 then applies the default through the same follow-up steps as a
                        // normal update.
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                case 1:
                    cityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.city_arrow, 0);
                    // Drops every "市" from the stored name, so "温州市" shows as "温州".
                    cityName.setText(PreferenceUtil.readStringValue(activity, "selectCity").replace("市", ""));
                    // Writes cityId 89 whatever selectCity holds.
                    PreferenceUtil.saveLongValue(getActivity(), "cityId", 89);
                    BaseActivity.update(activity);
                    //获取默认轮播图
                    GetAdsApi();
                    //更新附近fragment
                    NearbyFrag.newInstance().updateCityName(PreferenceUtil.readStringValue(getActivity(), "address")
                                    .replace(PreferenceUtil.readStringValue(getActivity(), "province"), "").replace(PreferenceUtil.readStringValue(getActivity(), "city"), "")
                                    .replace(PreferenceUtil.readStringValue(getActivity(), "district"), ""),
                            PreferenceUtil.readStringValue(activity, "latitude"), PreferenceUtil.readStringValue(activity, "longitude"));
                    break;
            }
        }
    };

    /**
     * Public way to re-run case 0, for example after a new "selectCity" has been saved.
     */
    public void updateCityName() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Bound through ButterKnife to eleven views; the news titles and pictures in setView also call
     * it with cityNewsRelative.
     */
    @OnClick({R.id.city_name, R.id.city_news_relative, R.id.search_linear, R.id.fun_dd, R.id.fun_house, R.id.fun_scenic
            , R.id.fun_car, R.id.fun_movie, R.id.fun_tourism,R.id.fun_insurance,R.id.fun_train})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.city_name:
                // Called on the activity with request code 101, so the result goes to the
                // activity's onActivityResult, not this fragment's.
                activity.startActivityForResult(new Intent(activity, CityActivity.class),101);
                break;
            case R.id.city_news_relative:
                startActivity(new Intent(activity, CityNewsActivity.class));
                break;
            case R.id.search_linear:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.fun_movie:
                // Each web shortcut opens WebActivity with a fixed URL and title, started through
                // the host activity.
                Intent intent1 = new Intent(activity, WebActivity.class);
                intent1.putExtra("webUrl", "http://www.moviefan.com.cn/ch-zhuanbangmov/110100/filmlist/hot");
                intent1.putExtra("webTitle", "电影");
                activity.startActivity(intent1);
                break;
            case R.id.fun_tourism:
                Intent intent2 = new Intent(activity, WebActivity.class);
                intent2.putExtra("webUrl", "https://m.ly.com/bustour/?refid=504146875");
                intent2.putExtra("webTitle", "周边游");
                activity.startActivity(intent2);
                break;
            case R.id.fun_car:
                Intent intent3 = new Intent(activity, WebActivity.class);
                intent3.putExtra("webUrl", "https://m.ly.com/busn/webapp/bus/index.html?refid=504146875");
                intent3.putExtra("webTitle", "汽车票");
                activity.startActivity(intent3);
                break;
            case R.id.fun_scenic:
                Intent intent4 = new Intent(activity, WebActivity.class);
                intent4.putExtra("webUrl", "https://m.ly.com/scenery/?refid=504146875");
                intent4.putExtra("webTitle", "景点");
                activity.startActivity(intent4);
                break;
            case R.id.fun_house:
                Intent intent5 = new Intent(activity, WebActivity.class);
                intent5.putExtra("webUrl", "https://m.ly.com/hotel/?refid=504146875");
                intent5.putExtra("webTitle", "酒店");
                activity.startActivity(intent5);
                break;
            case R.id.fun_insurance:
                Intent intent6 = new Intent(activity, WebActivity.class);
                intent6.putExtra("webUrl", "https://ztg.zhongan.com/promote/showcase/landingH5.htm?promoteType=2&promotionCode=INST180745836009&redirectType=h5");
                intent6.putExtra("webTitle", "保险");
                activity.startActivity(intent6);
                break;
            case R.id.fun_train:
                Intent intent7 = new Intent(activity, WebActivity.class);
                intent7.putExtra("webUrl", "https://m.ly.com/uniontrain/webapp/train/index.html?__platform=web&refid=504146875");
                intent7.putExtra("webTitle", "火车票");
                activity.startActivity(intent7);
                break;
            case R.id.fun_dd:
                //接入滴滴打车
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("biz", "3");
                DiDiWebActivity.showDDPage(activity, hashMap);
                break;
        }
    }
}
