/*
 * Shows shops near the current location under an ad carousel and two rows of category tabs.
 * Nothing loads until updateCityName supplies the city and coordinates: its first call fetches the
 * top-level categories and selects the first. When that category is a root (parentId 0), its
 * sub-categories are fetched before page 1 of shops loads; later calls only reload the shops. The
 * selected category, pageNo and the coordinates are shared by tab taps, pull-to-refresh, load-more
 * and every request, and a shop response counts only if pageNo still matches the page it asked
 * for. View, adapters and the ad request are created once per instance.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.activity.MyMapActivity;
import cc.ralvifen.zlin.facilecity.main.activity.ShopDetailsActivity;
import cc.ralvifen.zlin.facilecity.main.activity.ShopListForTypeActivity;
import cc.ralvifen.zlin.facilecity.main.activity.WebActivity;
import cc.ralvifen.zlin.facilecity.main.adapter.CardViewAdapter;
import cc.ralvifen.zlin.facilecity.main.adapter.NearbyLastTypeAdapter;
import cc.ralvifen.zlin.facilecity.main.adapter.NearbyTypeAdapter;
import cc.ralvifen.zlin.facilecity.main.adapter.ShopCardAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;
import cc.ralvifen.zlin.facilecity.main.entry.api.GetAppNoIndexApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.NearbyShopCategoryListApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.ShopListApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;

import com.app.abby.xbanner.Ads;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.DisplayUtils;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class NearbyFrag extends Fragment {
    /**
     * Held statically so newInstance hands back the same fragment, and with it the same cached
     * view and adapters, until it is destroyed with its activity.
     */
    private static NearbyFrag fragment;
    /**
     * Non-null after the first onCreateView, which later calls return unchanged, so the bound
     * views, adapters and list contents are reused rather than rebuilt.
     */
    private View rootView;//缓存Fragment view
    private RxAppCompatActivity activity;
    @Bind(R.id.top_view)
    TextView topView;
    @Bind(R.id.city_name)
    TextView cityName;//城市
    @Bind(R.id.shop_list)
    RecyclerView shopList;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @Bind(R.id.no_data_relative)
    NestedScrollView noDataRelative;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ad_list)
    RecyclerView adList;
    private CardViewAdapter cardViewAdapter;
    private LinearLayoutManager cardLayoutManager;
    @Bind(R.id.nearby_type_list)
    RecyclerView nearbyTypeList;
    @Bind(R.id.nearby_last_type_list)
    RecyclerView nearbyLastTypeList;
    private NearbyTypeAdapter nearbyTypeAdapter;
    private NearbyLastTypeAdapter nearbyLastTypeAdapter;
    private ShopCardAdapter adapter;
    /**
     * Reset to 1 by updateShopList and raised by load-more; ShopListApi sends it, and its
     * callbacks compare against it.
     */
    private int pageNo = 1;//当前加载页数
    /**
     * Empty until updateCityName runs; while either coordinate is empty, tapping the city name
     * does nothing.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Set by the first updateCityName so the category tabs load once; a failed top-level category
     * request clears it so the next call tries again.
     */
    private boolean uploadType = false;//是否刷新了分类标签
    private String isHuaWei = "";
    /**
     * The category whose shops are listed, chosen from either tab row; updateShopList does nothing
     * while it is null, and ShopListApi sends its id.
     */
    private SysCategory sysCategory;

    public static NearbyFrag newInstance() {
        // Returns the static instance until onDestroy clears it, so repeated calls give the same
        // fragment.
        if (fragment == null) {
            fragment = new NearbyFrag();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be an RxAppCompatActivity, or this cast throws.
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_nearby, container, false);
            ButterKnife.bind(this, rootView);
            isHuaWei = activity.getResources().getString(R.string.isHuaWei);
            // Only the exact resource text "true" hides the top spacer.
            if (TextUtils.equals(isHuaWei, "true")) {
                topView.setVisibility(View.GONE);
            }
            // The spacer is given the status bar's height; once it is GONE, that height takes no
            // space in the layout.
            ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
            layoutParams.height = BaseActivity.statusBarHeight;
            topView.setLayoutParams(layoutParams);
            // Horizontal padding is 30% of BaseActivity.W on each side, so with W = 1080 each side
            // gets 324 px and the name keeps 432 px in the middle; vertical padding is 15 dp
            // converted to pixels.
            cityName.setPadding((int) (BaseActivity.W * 0.3f), DisplayUtils.dip2px(activity, 15), (int) (BaseActivity.W * 0.3f), DisplayUtils.dip2px(activity, 15));
            // Like the other adapter checks, this is null only on the first inflation, so the
            // carousel setup and the ad request run once.
            if (cardViewAdapter == null) {
                cardLayoutManager = new LinearLayoutManager(activity);
                cardLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                cardViewAdapter = new CardViewAdapter(new ArrayList<>());
                adList.setLayoutManager(cardLayoutManager);
                adList.setAdapter(cardViewAdapter);
                //条目的点击事件
                adList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Ads ads = cardViewAdapter.getItem(position);
                        // Links containing this scheme and path open an in-app category list, and
                        // every other link opens in the web page. A category link without both
                        // query parameters as numbers names no list, so the tap does nothing.
                        if (ads.getOutLink().contains("yichengshi://appview/index?")) {
                            Intent intent = new Intent(activity, ShopListForTypeActivity.class);
                            Uri uri = Uri.parse(ads.getOutLink());
                            if (uri != null) {
                                try {
                                    intent.putExtra("shopCategoryId", Long.valueOf(uri.getQueryParameter("shopCategoryId")));
                                    intent.putExtra("parentId", Long.valueOf(uri.getQueryParameter("parentId")));
                                } catch (NumberFormatException e) {
                                    return;
                                }
                            }
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("webUrl", ads.getOutLink());
                            intent.putExtra("webTitle", ads.getAdTitle());
                            startActivity(intent);
                        }
                    }
                });
                // Sent only after the carousel exists, because its response writes into
                // cardViewAdapter and adList.
                GetAppNoIndexApi();
            }
            if (adapter == null) {
                adapter = new ShopCardAdapter(new ArrayList<>());
                shopList.setLayoutManager(new LinearLayoutManager(activity));
                // Separates shop rows with a divider in the black_f2 colour.
                shopList.addItemDecoration(new MyDecoration(activity, 0, 1, getResources().getColor(R.color.black_f2)));
                shopList.setAdapter(adapter);
                //条目的点击事件
                shopList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(activity, ShopDetailsActivity.class);
                        // NearbyFrag.this is needed because this callback's adapter parameter
                        // hides the field of the same name.
                        intent.putExtra("shopId", NearbyFrag.this.adapter.getItem(position).getShopId());
                        activity.startActivity(intent);
                    }
                });
                //加载更多
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page is raised before the request because ShopListApi sends pageNo
                        // and tags its response with it.
                        pageNo++;
                        ShopListApi();
                    }
                });
                // Arms load-more with a page size of 7; updateShopList arms it again with the same
                // size whenever the list restarts at page 1.
                adapter.openLoadMore(7);
                //下拉刷新
                swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh spinner stops right away; the page-1 request shows its own
                        // progress dialog instead.
                        updateShopList();
                        swipeRefreshWidget.setRefreshing(false);
                    }
                });
            }

            if (nearbyTypeAdapter == null) {
                LinearLayoutManager nearbyTypeManager = new LinearLayoutManager(activity);
                nearbyTypeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                nearbyTypeAdapter = new NearbyTypeAdapter(new ArrayList<>());
                nearbyTypeList.setLayoutManager(nearbyTypeManager);
                nearbyTypeList.setAdapter(nearbyTypeAdapter);
                //条目的点击事件
                nearbyTypeList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A top-level tap resets the sub-category row to index 0. A root category
                        // (parentId 0) then fetches its sub-categories, which select their first
                        // entry and reload shops; any other category clears the sub row and lists
                        // its own shops directly.
                        nearbyTypeAdapter.setIndex(position);
                        nearbyLastTypeAdapter.setIndex(0);
                        sysCategory = nearbyTypeAdapter.getItem(position);
                        if (sysCategory.getParentId() == 0) {
                            NearbyLastListApi(sysCategory.getShopCategoryId());
                        } else {
                            nearbyLastTypeAdapter.getData().clear();
                            nearbyLastTypeAdapter.notifyDataSetChanged();
                            updateShopList();
                        }
                    }
                });
            }

            if (nearbyLastTypeAdapter == null) {
                LinearLayoutManager nearbyLastTypeManager = new LinearLayoutManager(activity);
                nearbyLastTypeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                nearbyLastTypeAdapter = new NearbyLastTypeAdapter(new ArrayList<>());
                nearbyLastTypeList.setLayoutManager(nearbyLastTypeManager);
                nearbyLastTypeList.setAdapter(nearbyLastTypeAdapter);
                //条目的点击事件
                nearbyLastTypeList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A sub-category replaces the selected category and restarts the shop list
                        // at page 1.
                        nearbyLastTypeAdapter.setIndex(position);
                        sysCategory = nearbyLastTypeAdapter.getItem(position);
                        updateShopList();
                    }
                });
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics SDK times
        // each visible period of this screen.
        MobclickAgent.onPageStart("NearbyFrag"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NearbyFrag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static lets the next newInstance build a fresh fragment instead of
        // returning this destroyed one.
        fragment = null;
    }

    @OnClick(R.id.city_name)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.city_name:
                // No map opens until updateCityName has supplied both coordinates.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    return;
                }
                Intent intent = new Intent(activity, MyMapActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                // Started from the activity, so request code 106 comes back to the activity's
                // onActivityResult, not to this fragment's.
                activity.startActivityForResult(intent, 106);
                break;
        }
    }

    /**
     * 获取App首页广告图片信息接口
     */
    private void GetAppNoIndexApi() {
        GetAppNoIndexApi api = new GetAppNoIndexApi(new HttpOnNextListener<List<Ads>>() {
            @Override
            public void onNext(List<Ads> ads) {
                //将全部广告添加至数据
                toolbar.setVisibility(View.VISIBLE);
                cardViewAdapter.setNewData(ads);
                // Scales cards by their distance from the centred slot, and takes every card to be
                // as wide as the first child. scrollerOffset is the left edge of a centred card:
                // with adList 1000 px wide and cards 800 px, it is 100. A card at left 100 keeps
                // scale 1.0. At left -300, itemScale is 400/800 = 0.5, giving 0.95; at left 500 it
                // is (900-500)/800 = 0.5, also 0.95. A full card width or more away on either side
                // gives 0.9.
                adList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        int length = adList.getChildCount();
                        int width = adList.getChildAt(0).getWidth();
                        int scrollerOffset = (adList.getWidth() - width) / 2;
                        float scale = 0.1f;
                        float itemScale;
                        for (int i = 0; i < length; i++) {
                            View child = rv.getChildAt(i);
                            if (child.getLeft() <= scrollerOffset) {
                                if (child.getLeft() >= scrollerOffset - child.getWidth()) {
                                    //从大到小的过程：0-1
                                    itemScale = (scrollerOffset - child.getLeft()) * 1.0f / child.getWidth();
                                } else {
                                    //当前为最小值：1
                                    itemScale = 1.0f;
                                }
                                child.setScaleY(1.0f - scale * itemScale);
                                child.setScaleX(1.0f - scale * itemScale);
                            } else {
                                if (child.getLeft() <= rv.getWidth() - scrollerOffset) {
                                    //从小到大的过程：0-1
                                    itemScale = (rv.getWidth() - scrollerOffset - child.getLeft()) * 1.0f / child.getWidth();
                                } else {
                                    //当前为最小值：0
                                    itemScale = 0.0f;
                                }
                                child.setScaleY(0.9f + 0.1f * itemScale);
                                child.setScaleX(0.9f + 0.1f * itemScale);
                            }
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    }
                });
                // onScrolled does not run until the list moves, so after each layout the side
                // cards are shrunk to 0.9 directly. With fewer than three children, child 1
                // shrinks when item 0 is first visible, otherwise child 0. With three or more,
                // children 0 and 2 shrink and the middle one keeps its scale.
                adList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (adList.getChildCount() < 3) {
                            if (adList.getChildAt(1) != null) {
                                if (cardLayoutManager.findFirstVisibleItemPosition() == 0) {
                                    View v1 = adList.getChildAt(1);
                                    v1.setScaleY(0.9f);
                                    v1.setScaleX(0.9f);
                                } else {
                                    View v1 = adList.getChildAt(0);
                                    v1.setScaleY(0.9f);
                                    v1.setScaleX(0.9f);
                                }
                            }
                        } else {
                            if (adList.getChildAt(0) != null) {
                                View v0 = adList.getChildAt(0);
                                v0.setScaleY(0.9f);
                                v0.setScaleX(0.9f);
                            }
                            if (adList.getChildAt(2) != null) {
                                View v2 = adList.getChildAt(2);
                                v2.setScaleY(0.9f);
                                v2.setScaleX(0.9f);
                            }
                        }
                    }
                });
            }
        }, activity);
        // The results come back through the listener above.
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 附近首页服务分类列表接口
     */
    private void NearbyShopCategoryListApi() {
        NearbyShopCategoryListApi api = new NearbyShopCategoryListApi(new HttpOnNextListener<List<SysCategory>>() {
            @Override
            public void onNext(List<SysCategory> sysCategories) {
                // The list must hold at least one category, since the first is selected at once. A
                // root (parentId 0) goes on to load its sub-categories; any other category loads
                // shops directly.
                nearbyTypeAdapter.setNewData(sysCategories);
                sysCategory = sysCategories.get(0);
                if (sysCategory.getParentId() == 0) {
                    NearbyLastListApi(sysCategory.getShopCategoryId());
                } else {
                    updateShopList();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Lets the next updateCityName send this request again instead of only reloading
                // shops.
                uploadType = false;
            }
        }, activity);
        // Parent id 0 asks for the top-level categories.
        api.setParentShopCategoryId(0L);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Fills the second tab row with the children of shopCategoryId, selects the first and reloads
     * shops for it. On an HttpTimeException with code -1, sysCategory still holds the parent the
     * caller chose, so the shops of the parent are listed instead.
     */
    private void NearbyLastListApi(long shopCategoryId) {
        NearbyShopCategoryListApi api = new NearbyShopCategoryListApi(new HttpOnNextListener<List<SysCategory>>() {
            @Override
            public void onNext(List<SysCategory> sysCategories) {
                nearbyLastTypeAdapter.setNewData(sysCategories);
                // Like the top-level request, this needs at least one entry.
                sysCategory = sysCategories.get(0);
                updateShopList();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpTimeException) {
                    HttpTimeException exception = (HttpTimeException) e;
                    if (exception.getCode() == -1) {
                        adapter.loadComplete();
                        updateShopList();
                    }
                }
            }
        }, activity);
        api.setParentShopCategoryId(shopCategoryId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    //按当前分类重新加载店铺列表
    public void updateShopList() {
        // Taps or refreshes that come before the first category arrives do nothing.
        if (sysCategory == null)
            return;
        pageNo = 1;
        // Load-more is armed again with the setup size because the list starts over at page 1.
        adapter.openLoadMore(7);
        adapter.setTypeName(sysCategory.getCategoryName());
        ShopListApi();
    }

    /**
     * 店铺列表接口
     */
    private void ShopListApi() {
        // Captured when sent; if a refresh or load-more changes pageNo before the reply, both
        // callbacks drop it.
        final int requestPage = pageNo;
        ShopListApi api = new ShopListApi(new HttpOnNextListener<List<ShopInfo>>() {
            @Override
            public void onNext(List<ShopInfo> listBeen) {
                // A response for a page other than the current one is stale and is dropped.
                if (requestPage != pageNo) {
                    return;
                }
                // Page 1 replaces the list, as after a new category or a refresh, and later pages
                // append.
                if (pageNo == 1) {
                    adapter.setNewData(listBeen);
                } else {
                    adapter.addData(listBeen);
                }
                // Any applied page shows the list and hides the empty view.
                swipeRefreshWidget.setVisibility(View.VISIBLE);
                noDataRelative.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                if (requestPage != pageNo) {
                    return;
                }
                if (e instanceof HttpTimeException) {
                    HttpTimeException exception = (HttpTimeException) e;
                    if (exception.getCode() == -1) {
                        adapter.loadComplete();
                        // On code -1, load-more stops for any page, but only page 1 also empties
                        // the list and shows the empty view; other errors change nothing.
                        if (requestPage == 1) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            swipeRefreshWidget.setVisibility(View.GONE);
                            noDataRelative.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, activity);
        api.setSearchWords("");
        api.setCityId(BaseActivity.cityId);
        api.setLongitude(longitude);
        api.setLatitude(latitude);
        api.setPageNo(pageNo);
        // Only page 1 shows a progress dialog with a title; load-more pages load without one.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载店铺列表..." : "");
        // updateShopList checks sysCategory before calling here; the load-more path relies on a
        // category having been listed already.
        api.setShopCategoryId(sysCategory.getShopCategoryId());
        // The sort and tag options are always sent as 0, and the price range as 0 to 1000000;
        // between requests only the city, coordinates, page and category change.
        api.setNearbyOrderMaxkm(0);
        api.setSynthesisOrderType(0);
        api.setNearbyOrderType(0);
        api.setSalesVolumeOrderType(0);
        api.setPoiTags(0);
        api.setMinPrice(0);
        api.setMaxPrice(1000000);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Must run after onCreateView, since it writes to cityName. It stores the coordinates used by
     * shop requests and the map. It then loads the category tabs on the first call, or after a
     * failed tab load, and otherwise only reloads shops.
     */
    public void updateCityName(String locCityName, String latitude, String longitude) {
        cityName.setText(locCityName);
        this.latitude = latitude;
        this.longitude = longitude;
        if (!uploadType) {
            uploadType = true;
            NearbyShopCategoryListApi();
        } else {
            updateShopList();
        }

    }
}
