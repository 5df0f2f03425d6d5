/*
 * Shows the shops of one category, narrowed and sorted through a row of four tabs, and loads them
 * page by page from the server. onCreate reads the category from intent extras or a deep link and
 * sets up the lists. It then calls getChildType, which finds the subcategory list in the Realm
 * cache or fetches it through ShopCategoryListApi, and getSysCategory fills the headers and starts
 * the first shop load. The tabs share one overlay: linearType records which panel is open and
 * decides how a tap on the shared typeList is read. The filter state lives in fields on the
 * activity and is all sent by ShopListApi, whose pageNo check discards responses that are no
 * longer current.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.LastTypeAdapter;
import cc.ralvifen.zlin.facilecity.main.adapter.SelectListAdapter;
import cc.ralvifen.zlin.facilecity.main.adapter.ShopCardAdapter;
import cc.ralvifen.zlin.facilecity.main.adapter.TypeAdapter;
import cc.ralvifen.zlin.facilecity.main.db.SysCategoryDb;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;
import cc.ralvifen.zlin.facilecity.main.entry.api.ShopCategoryListApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.ShopListApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.utils.StatusBarUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.GridSpacingItemDecoration;
import com.yimi.ymhttp.utils.MyDecoration;
import com.yimi.ymhttp.utils.PreferenceUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分类筛选的店铺列表Activity
 */

public class ShopListForTypeActivity extends RxAppCompatActivity {

    @Bind(R.id.top_image)
    ImageView topImage;
    @Bind(R.id.type_image)
    ImageView typeImage;
    @Bind(R.id.shop_list)
    RecyclerView shopList;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @Bind(R.id.no_data_relative)
    NestedScrollView noDataRelative;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.type_name)
    TextView typeName;
    @Bind(R.id.nearby_name)
    TextView nearbyName;
    @Bind(R.id.ranking_name)
    TextView rankingName;
    @Bind(R.id.select_name)
    TextView selectName;
    @Bind(R.id.shop_type_scroll)
    RelativeLayout shopTypeScroll;
    @Bind(R.id.shop_type_linear)
    LinearLayout shopTypeLinear;
    @Bind(R.id.shop_select_linear)
    LinearLayout shopSelectLinear;
    @Bind(R.id.type_list)
    RecyclerView typeList;

    /**
     * Realm-backed category store. It is opened on the default Realm in onCreate and closed in
     * onDestroy, so category lookups must not run after the activity is destroyed.
     */
    private SysCategoryDb sysCategoryDb;

    private SysCategory parentSysCategory;   // 当前分类父级分类

    private ShopCardAdapter adapter;// 商铺列表的adapter
    private TypeAdapter typeAdapter;// 分类列表的adapter

    /**
     * Top-level categories, which have parent id 0. They are loaded once in onCreate, and their
     * names fill types in the same order.
     */
    private List<SysCategory> sysCategories = new ArrayList<>();
    private List<String> types = new ArrayList<>(); // 父级分类名称集合
    private String parentTypeName = "";             // 当前标签父级分类名称
    private List<String> distances = new ArrayList<>();// 附近距离集合
    private List<String> rankings = new ArrayList<>(); // 排序集合
    private List<String> poiTagList = new ArrayList<>(); // poiTag集合
    private List<String> prices = new ArrayList<>(); // 价格集合

    @Bind(R.id.last_type_list)
    RecyclerView lastTypeList;
    private LastTypeAdapter lastTypeAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Which dropdown is open: 0 none, 1 category, 2 distance, 3 sort, 4 filter. The tab clicks set
     * it and setInitView resets it to 0. The typeList click handler reads it to decide what a
     * tapped row means.
     */
    private int linearType = 0;
    private long shopCategoryId = 0;  // 分类ID
    private long parentId = 0;        // 父级分类ID
    private int pageNo = 1;          // 当前加载页
    /**
     * Stays true until the first getSysCategory run, which is the only run that starts a shop
     * load. Later category reloads refresh only the headers and the lists.
     */
    private boolean isFirst = true;

    private int nearbyOrderMaxkm = 0;  // 附近最大距离(km)
    /**
     * Sort is sent as three separate fields. The sort picker sets at most one of them to a nonzero
     * value.
     */
    private int synthesisOrderType = 0; // 综合排序
    private int nearbyOrderType = 0;    // 距离排序
    private int salesVolumeOrderType = 0; // 销量排序

    {
        // The click handlers turn positions in these lists into request values, so reordering or
        // adding an option means changing those mappings as well. Distances are read by stripping
        // "k" from the label; rankings and prices are read by position.
        distances.add("1k");
        distances.add("5k");
        distances.add("10k");
        distances.add("20k");
        distances.add("附近");

        rankings.add("综合排序");
        rankings.add("评分最高");
        rankings.add("距离最近");
        rankings.add("销量最高");
        rankings.add("人均↓");
        rankings.add("人均↑");

        poiTagList.add("不限");
        poiTagList.add("团购");
        poiTagList.add("会员卡");
        poiTagList.add("优惠券");

        prices.add("不限");
        prices.add("50以下");
        prices.add("50-100");
        prices.add("100-200");
        prices.add("200-300");
        prices.add("300以上");
    }

    private int poiTags = 0;  // 特色标签0全部1团购2会员卡3--优惠券
    @Bind(R.id.select_list)
    RecyclerView selectList;
    @Bind(R.id.price_list)
    RecyclerView priceList;
    private SelectListAdapter selectListAdapter;
    private SelectListAdapter priceListAdapter;
    private int minPrice = 0; // 最小区间
    /**
     * 1000000 is sent as the upper bound for the price options with no ceiling, which are
     * positions 0 and 5.
     */
    private int maxPrice = 1000000; // 最大区间

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_list_for_type);
        ButterKnife.bind(this);


        // Design sizes are given for a layout 1080 wide and scaled to BaseActivity.W. With W = 720
        // the toolbar minimum is 720*300/1080 = 200 and the type icon is 120 square.
        toolbar.setMinimumHeight((int) (BaseActivity.W * 300 / 1080f));

        ViewGroup.LayoutParams typeImageParams = typeImage.getLayoutParams();
        typeImageParams.height = (int) (BaseActivity.W * 180 / 1080f);
        typeImageParams.width = (int) (BaseActivity.W * 180 / 1080f);
        typeImage.setLayoutParams(typeImageParams);

        ViewGroup.LayoutParams topImageParams = topImage.getLayoutParams();
        topImageParams.height = (int) (BaseActivity.W * 388 / 1080f);
        topImageParams.width = BaseActivity.W;
        topImage.setLayoutParams(topImageParams);

        ViewGroup.LayoutParams lastTypeListParams = lastTypeList.getLayoutParams();
        // lastTypeList is made a square W by W, so its height equals the width value.
        lastTypeListParams.height = BaseActivity.W;
        lastTypeListParams.width = BaseActivity.W;
        lastTypeList.setLayoutParams(lastTypeListParams);

        sysCategoryDb = new SysCategoryDb(Realm.getDefaultInstance());

        sysCategories = sysCategoryDb.getSysCategories(0L);

        // Both ids default to 0. parentId 0 means shopCategoryId is itself a top-level category,
        // and getChildType and getSysCategory rely on that.
        parentId = getIntent().getLongExtra("parentId", 0L);
        shopCategoryId = getIntent().getLongExtra("shopCategoryId", 0L);

        // 外部链接处理
        if (shopCategoryId == 0) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // Deep links only apply when no category extra was passed. A link must carry both
                // shopCategoryId and parentId as numbers; one that doesn't names no list, so the
                // screen closes.
                try {
                    shopCategoryId = Long.valueOf(uri.getQueryParameter("shopCategoryId"));
                    parentId = Long.valueOf(uri.getQueryParameter("parentId"));
                } catch (NumberFormatException e) {
                    finish();
                    return;
                }
            }
        }

        for (SysCategory s : sysCategories) {
            types.add(s.getCategoryName());
        }

        // One adapter serves the category, distance and sort dropdowns. Each tab's click swaps in
        // its own list with setNewData, so a tapped row only makes sense together with linearType.
        typeAdapter = new TypeAdapter(new ArrayList<String>());
        typeList.setLayoutManager(new LinearLayoutManager(this));/*设置管理器*/
        typeList.addItemDecoration(new MyDecoration(this, 0, 1, getResources().getColor(R.color.black_e6)));
        typeList.setAdapter(typeAdapter);
        typeList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a top-level category clears parentId, so getChildType treats the pick
                // as a parent and loads its children. isFirst is already false, so no shop reload
                // happens here and the panel stays open. The shops refresh once a subcategory is
                // chosen in lastTypeList.
                typeAdapter.setIndex(position);
                if (linearType == 1) {
                    parentId = 0;
                    shopCategoryId = sysCategoryDb.getSysCategory(typeAdapter.getItem(position)).getShopCategoryId();
                    getChildType();
                } else if (linearType == 2) {
                    nearbyName.setText(typeAdapter.getData().get(position));
                    try {
                        // "10k" parses to 10. "附近" fails to parse and gives 0.
                        nearbyOrderMaxkm = Integer.valueOf(distances.get(position).replace("k", ""));
                    } catch (Exception e) {
                        nearbyOrderMaxkm = 0;
                    }
                    setInitView();
                    updateShopList();
                } else if (linearType == 3) {
                    rankingName.setText(typeAdapter.getData().get(position));
                    // Positions 1 to 5 each set exactly one order field, and position 0 sets none.
                    // Rating is synthesisOrderType 2, distance is nearbyOrderType 1 and sales is
                    // salesVolumeOrderType 1. The two per-person options are synthesisOrderType 5
                    // and 6.
                    if (position == 0) {
                        synthesisOrderType = 0;
                        nearbyOrderType = 0;
                        salesVolumeOrderType = 0;
                    } else if (position == 1) {
                        synthesisOrderType = 2;
                        nearbyOrderType = 0;
                        salesVolumeOrderType = 0;
                    } else if (position == 2) {
                        synthesisOrderType = 0;
                        nearbyOrderType = 1;
                        salesVolumeOrderType = 0;
                    } else if (position == 3) {
                        synthesisOrderType = 0;
                        nearbyOrderType = 0;
                        salesVolumeOrderType = 1;
                    } else if (position == 4) {
                        synthesisOrderType = 5;
                        nearbyOrderType = 0;
                        salesVolumeOrderType = 0;
                    } else if (position == 5) {
                        synthesisOrderType = 6;
                        nearbyOrderType = 0;
                        salesVolumeOrderType = 0;
                    }
                    setInitView();
                    updateShopList();
                } else if (linearType == 4) {
                    setInitView();
                }
            }
        });

        lastTypeAdapter = new LastTypeAdapter(new ArrayList<SysCategory>());
        linearLayoutManager = new LinearLayoutManager(this);
        lastTypeList.setLayoutManager(linearLayoutManager);/*设置管理器*/
        lastTypeList.addItemDecoration(new MyDecoration(this, 0, 1, getResources().getColor(R.color.black_f5)));
        lastTypeList.setAdapter(lastTypeAdapter);
        lastTypeList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                SysCategory sysCategory = lastTypeAdapter.getItem(position);
                parentId = sysCategory.getParentId();
                // shopCategoryId > 100000L为额外添加的标签（非服务器返回）
                if (sysCategory.getShopCategoryId() > 100000L) {
                    // A synthetic "全部" entry stands for the whole parent, so the request uses the
                    // parent id and the title shows the parent's name. For example, entry 100012
                    // with parent 12 queries category 12.
                    shopCategoryId = parentId;
                    SysCategory parentCategory = sysCategoryDb.getSysCategory(0, shopCategoryId);
                    typeName.setText(parentCategory.getCategoryName());
                } else {
                    shopCategoryId = sysCategory.getShopCategoryId();
                    typeName.setText(sysCategory.getCategoryName());
                }

                // Moves the highlight to the row whose id equals the tapped entry's. If no row
                // matches, the highlight falls back to row 0.
                int index = 0;
                for (int i = 0; i < lastTypeAdapter.getData().size(); i++) {
                    if (lastTypeAdapter.getData().get(i).getShopCategoryId() == sysCategory.getShopCategoryId()) {
                        index = i;
                        break;
                    }
                }
                lastTypeAdapter.setIndex(index > 0 ? index : 0);
                ShopListForTypeActivity.this.adapter.setTypeName(typeName.getText().toString());
                setInitView();
                updateShopList();
            }
        });

        selectListAdapter = new SelectListAdapter(poiTagList);
        selectList.setLayoutManager(new GridLayoutManager(this, 4));
        selectList.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        selectList.setAdapter(selectListAdapter);
        selectList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tag and price picks only record the choice. Nothing is requested until sure is
                // tapped.
                poiTags = position;
                selectListAdapter.setIndex(position);
            }
        });

        priceListAdapter = new SelectListAdapter(prices);
        priceList.setLayoutManager(new GridLayoutManager(this, 4));
        priceList.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        priceList.setAdapter(priceListAdapter);
        priceList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps a price option to a range. For example, position 2 ("50-100") gives
                // minPrice 50 and maxPrice 100.
                switch (position) {
                    case 0:
                        minPrice = 0;
                        maxPrice = 1000000;
                        break;
                    case 1:
                        minPrice = 0;
                        maxPrice = 50;
                        break;
                    case 2:
                        minPrice = 50;
                        maxPrice = 100;
                        break;
                    case 3:
                        minPrice = 100;
                        maxPrice = 200;
                        break;
                    case 4:
                        minPrice = 200;
                        maxPrice = 300;
                        break;
                    case 5:
                        minPrice = 300;
                        maxPrice = 1000000;
                        break;
                }
                priceListAdapter.setIndex(position);
            }
        });

        rankingName.setText(rankings.get(0));

        adapter = new ShopCardAdapter(new ArrayList<ShopInfo>());
        shopList.setLayoutManager(new LinearLayoutManager(this));/*设置管理器*/
        shopList.addItemDecoration(new MyDecoration(this, 0, 1, getResources().getColor(R.color.black_f2)));
        shopList.setAdapter(adapter);
        shopList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped shop's details, passing its shopId.
                Intent intent = new Intent(ShopListForTypeActivity.this, ShopDetailsActivity.class);
                intent.putExtra("shopId", ShopListForTypeActivity.this.adapter.getItem(position).getShopId());
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is advanced before the request, and ShopListApi captures it. A response
                // for an older page then no longer matches and is discarded.
                pageNo++;
                ShopListApi();
            }
        });
        // updateShopList passes the same 7 again each time paging restarts from page 1.
        adapter.openLoadMore(7);

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateShopList();
                // The refresh spinner stops at once. For page 1 the request shows its own progress
                // dialog instead.
                swipeRefreshWidget.setRefreshing(false);
            }
        });

        // Starts the chain: resolve the subcategories, then getSysCategory, which on this first
        // run loads page 1 of the shops.
        getChildType();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the calls in onPause, so the analytics session and page time cover only the
        // period the page is shown.
        MobclickAgent.onResume(this);       //统计时长
        MobclickAgent.onPageStart("ShopListForTypeActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ShopListForTypeActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sysCategoryDb.close();
        sysCategoryDb = null;
    }

    /**
     * 获取对应子标签
     */
    private void getChildType() {
        // When parentId is set, the current category is a child, so the list shows its siblings
        // under parentId. Otherwise it is top-level and the list shows its own children. An empty
        // cache result starts a server fetch, whose callback ends the same way.
        if (parentId > 0) {
            List<SysCategory> sysCategories = sysCategoryDb.getSysCategories(parentId);
            if (sysCategories.size() == 0) {
                ShopCategoryListApi(parentId);
            } else {
                lastTypeAdapter.setNewData(sysCategories);
                getSysCategory(sysCategories);
            }
        } else {
            List<SysCategory> sysCategories = sysCategoryDb.getSysCategories(shopCategoryId);
            if (sysCategories.size() == 0) {
                ShopCategoryListApi(shopCategoryId);
            } else {
                lastTypeAdapter.setNewData(sysCategories);
                getSysCategory(sysCategories);
            }
        }
    }

    /**
     * 获取分类
     *
     * @param sysCategories
     */
    private void getSysCategory(List<SysCategory> sysCategories) {
        // 获取当前标签对象
        SysCategory sysCategory = sysCategoryDb.getSysCategory(parentId, shopCategoryId);
        // 获取父级分类
        if (parentId == 0) {
            // With parentId 0 the current category is itself top-level. It then serves as the
            // parent for the header images and the category picker highlight.
            parentSysCategory = sysCategory;
        } else {
            parentSysCategory = sysCategoryDb.getSysCategory(0, parentId);
        }
        parentTypeName = parentSysCategory.getCategoryName();
        // Resets typeAdapter to the top-level names and highlights the parent, so the category
        // dropdown opens on the right row.
        typeAdapter.setNewData(types);
        typeAdapter.setIndex(types.indexOf(parentTypeName));

        // 获取当前父级标签图片
        Glide.with(this).load(parentSysCategory.getCategoryImage()).into(typeImage);
        Glide.with(this).load(parentSysCategory.getCategoryBackgroundImage()).into(topImage);

        // 当前标签名称为全部时显示父级分类名称
        typeName.setText(TextUtils.equals(sysCategory.getCategoryName(), "全部") ? parentTypeName : sysCategory.getCategoryName());
        // The shop adapter takes the header text as shown, after "全部" has been replaced by the
        // parent's name.
        adapter.setTypeName(typeName.getText().toString());

        // Highlights and scrolls to the current entry in the subcategory list. Row 0 is used if
        // the id is not found. When the list came from the server, row 0 also holds the synthetic
        // "全部" entry.
        int index = 0;
        for (int i = 0; i < sysCategories.size(); i++) {
            if (sysCategories.get(i).getShopCategoryId() == sysCategory.getShopCategoryId()) {
                index = i;
                break;
            }
        }
        lastTypeAdapter.setIndex(index > 0 ? index : 0);
        linearLayoutManager.scrollToPosition(index > 0 ? index : 0);

        if (isFirst) {
            updateShopList();
            isFirst = false;
        }
    }

    /**
     * 分类标签
     */

    private void ShopCategoryListApi(long parentShopCategoryId) {
        HttpOnNextListener onNextListener = new HttpOnNextListener<List<SysCategory>>() {
            @Override
            public void onNext(List<SysCategory> sysCategories) {
                // This prepends a synthetic "全部" entry whose id is the parent id plus 100000, for
                // example parent 12 gives 100012. It is saved alongside the server rows so later
                // cache hits include it. A category without children gets "全部" alone.
                SysCategory sysCategory = new SysCategory(parentShopCategoryId, parentShopCategoryId + 100000L, "全部");
                sysCategories.add(0, sysCategory);

                for (SysCategory s : sysCategories) {
                    sysCategoryDb.saveSysCategory(s);
                }
                lastTypeAdapter.setNewData(sysCategories);
                getSysCategory(sysCategories);
            }
        };
        // Requests page 1 of the children of parentShopCategoryId. The result goes through the
        // same setNewData and getSysCategory path as a cache hit.
        ShopCategoryListApi shopCategoryListApi = new ShopCategoryListApi(onNextListener, this);
        shopCategoryListApi.setParentShopCategoryId(parentShopCategoryId);
        shopCategoryListApi.setPageNo(1);
        HttpManager.getInstance().doHttpDeal(shopCategoryListApi);
    }

    @OnClick({R.id.reset, R.id.sure, R.id.back, R.id.type_linear, R.id.nearby_linear, R.id.ranking_linear, R.id.select_linear, R.id.shop_type_scroll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:  // 返回
                finish();
                break;
            case R.id.shop_type_scroll: // 关闭选择列表
                setInitView();
                break;
            // A tab tap shows the overlay. It then switches to that tab's panel, or closes the
            // panel through setInitView if it was already open. Either way the shared list gets
            // the tab's options and highlights the entry matching the tab's label.
            case R.id.type_linear:  // 打开分类标签列表
                shopTypeScroll.setVisibility(View.VISIBLE);
                shopTypeLinear.setVisibility(View.VISIBLE);
                shopSelectLinear.setVisibility(View.GONE);
                // The shop list is disabled while a panel covers it, and setInitView re-enables
                // it.
                shopList.setEnabled(false);
                if (linearType != 1) {
                    linearType = 1;
                    setType();
                } else {
                    setInitView();
                }
                typeAdapter.setNewData(types);
                typeAdapter.setIndex(types.indexOf(parentTypeName));
                break;
            case R.id.nearby_linear: // 打开附近距离列表
                shopTypeScroll.setVisibility(View.VISIBLE);
                shopTypeLinear.setVisibility(View.VISIBLE);
                shopSelectLinear.setVisibility(View.GONE);
                shopList.setEnabled(false);
                if (linearType != 2) {
                    linearType = 2;
                    setType();
                } else {
                    setInitView();
                }
                typeAdapter.setNewData(distances);
                typeAdapter.setIndex(distances.indexOf(nearbyName.getText().toString()));
                break;
            case R.id.ranking_linear:  // 打开排序列表
                shopTypeScroll.setVisibility(View.VISIBLE);
                shopTypeLinear.setVisibility(View.VISIBLE);
                shopSelectLinear.setVisibility(View.GONE);
                shopList.setEnabled(false);
                if (linearType != 3) {
                    linearType = 3;
                    setType();
                } else {
                    setInitView();
                }
                typeAdapter.setNewData(rankings);
                typeAdapter.setIndex(rankings.indexOf(rankingName.getText().toString()));
                break;
            case R.id.select_linear:  // 打开筛选列表
                shopTypeScroll.setVisibility(View.VISIBLE);
                // The filter tab shows the tag and price grids instead of the shared list.
                shopTypeLinear.setVisibility(View.GONE);
                shopSelectLinear.setVisibility(View.VISIBLE);
                shopList.setEnabled(false);
                if (linearType != 4) {
                    linearType = 4;
                    setType();
                } else {
                    setInitView();
                }
                break;
            // Reset only restores the grid choices. The shop list keeps its current results until
            // sure is tapped.
            case R.id.reset:  // 重置
                poiTags = 0;
                selectListAdapter.setIndex(0);
                minPrice = 0;
                maxPrice = 1000000;
                priceListAdapter.setIndex(0);
                break;
            case R.id.sure:  // 确定
                // Closes the overlay and reloads from page 1 with the current filters.
                setInitView();
                updateShopList();
                break;
        }
    }

    /**
     * Only the open tab is marked selected with an up arrow, and the others get a down arrow. The
     * subcategory list is shown only in the category panel.
     */
    private void setType() {
        typeName.setSelected(linearType == 1);
        nearbyName.setSelected(linearType == 2);
        rankingName.setSelected(linearType == 3);
        selectName.setSelected(linearType == 4);

        typeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, linearType == 1 ? R.drawable.type_shang_ico : R.drawable
                .type_xia_ico, 0);
        nearbyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, linearType == 2 ? R.drawable.type_shang_ico : R.drawable
                .type_xia_ico, 0);
        rankingName.setCompoundDrawablesWithIntrinsicBounds(0, 0, linearType == 3 ? R.drawable.type_shang_ico : R.drawable
                .type_xia_ico, 0);
        selectName.setCompoundDrawablesWithIntrinsicBounds(0, 0, linearType == 4 ? R.drawable.type_shang_ico : R.drawable
                .type_xia_ico, 0);

        lastTypeList.setVisibility(linearType == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes whichever panel is open and turns the selected tab's arrow back down. The selected
     * state itself is kept, so the last opened tab stays highlighted until setType runs again.
     */
    private void setInitView() {
        linearType = 0;
        shopTypeScroll.setVisibility(View.GONE);
        shopList.setEnabled(true);
        if (typeName.isSelected()) {
            typeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.type_xia_ico, 0);
        }
        if (nearbyName.isSelected()) {
            nearbyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.type_xia_ico, 0);
        }
        if (rankingName.isSelected()) {
            rankingName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.type_xia_ico, 0);
        }
        if (selectName.isSelected()) {
            selectName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.type_xia_ico, 0);
        }
    }

    public void updateShopList() {
        // Restarts paging. Page 1 replaces the adapter's data in ShopListApi's callback.
        pageNo = 1;
        adapter.openLoadMore(7);
        ShopListApi();
    }

    /**
     * 店铺列表
     */
    private void ShopListApi() {
        // The page is captured when the request is built, so the callbacks can compare it with
        // pageNo when the response arrives. For example, a pull-to-refresh during a page-3 load
        // sets pageNo to 1, and the page-3 result is ignored.
        final int requestPage = pageNo;
        HttpOnNextListener onNextListener = new HttpOnNextListener<List<ShopInfo>>() {
            @Override
            public void onNext(List<ShopInfo> shopInfos) {
                // A response for a page other than the current one is stale and is dropped.
                if (requestPage != pageNo) {
                    return;
                }
                // Page 1 replaces the list and later pages are appended. A success also hides the
                // empty view again.
                if (requestPage == 1) {
                    adapter.setNewData(shopInfos);
                } else {
                    adapter.addData(shopInfos);
                }
                swipeRefreshWidget.setVisibility(View.VISIBLE);
                noDataRelative.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                if (requestPage != pageNo) {
                    return;
                }
                if (e instanceof HttpTimeException) {
                    HttpTimeException httpTimeException = (HttpTimeException) e;
                    // Only error code -1 is handled here. It ends the load-more state, and on page
                    // 1 it clears the list and shows the empty view. Other errors leave the list
                    // unchanged in this callback.
                    if (httpTimeException.getCode() == -1) {
                        adapter.loadComplete();
                        if (requestPage == 1) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            swipeRefreshWidget.setVisibility(View.GONE);
                            noDataRelative.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };

        ShopListApi shopListApi = new ShopListApi(onNextListener, this);
        // Search words are empty here. The location comes from the stored longitude and latitude
        // preferences, and every filter field held on the activity is sent with each page.
        shopListApi.setSearchWords("");
        shopListApi.setCityId(BaseActivity.cityId);
        shopListApi.setLongitude(PreferenceUtil.readStringValue(this, "longitude"));
        shopListApi.setLatitude(PreferenceUtil.readStringValue(this, "latitude"));
        shopListApi.setPageNo(pageNo);
        // Only page 1 shows a progress dialog with a title. Load-more pages load without one.
        shopListApi.setShowProgress(pageNo == 1);
        shopListApi.setCancel(pageNo == 1);
        shopListApi.setDialogTitle(pageNo == 1 ? "正在加载店铺列表..." : "");
        shopListApi.setShopCategoryId(shopCategoryId);
        shopListApi.setNearbyOrderMaxkm(nearbyOrderMaxkm);
        shopListApi.setSynthesisOrderType(synthesisOrderType);
        shopListApi.setNearbyOrderType(nearbyOrderType);
        shopListApi.setSalesVolumeOrderType(salesVolumeOrderType);
        shopListApi.setPoiTags(poiTags);
        shopListApi.setMinPrice(minPrice);
        shopListApi.setMaxPrice(maxPrice);
        HttpManager.getInstance().doHttpDeal(shopListApi);
    }
}
