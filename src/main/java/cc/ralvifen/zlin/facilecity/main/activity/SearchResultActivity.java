/*
 * Shows the shops that match a search term passed in the intent, as a paged list in a
 * RecyclerView. onCreate sets up the adapter and its item-click and load-more listeners, then
 * requests page 1 through ShopListApi. Each load-more raises pageNo and calls ShopListApi again.
 * The shared pageNo decides, in the callback, whether results replace or extend the list, and also
 * whether a progress dialog is shown.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.ShopCardAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.entry.api.ShopListApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.MyDecoration;
import com.yimi.ymhttp.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.search_list)
    RecyclerView searchList;
    @Bind(R.id.no_data)
    TextView noData;
    private ShopCardAdapter adapter;
    /**
     * Set from the "searchName" extra in onCreate and sent unchanged with every page request, so
     * all pages belong to one query.
     */
    private String searchName = "";
    private int pageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_result);
        ButterKnife.bind(this);
        searchName = getIntent().getStringExtra("searchName");
        title.setText(searchName);
        adapter = new ShopCardAdapter(new ArrayList<ShopInfo>());
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.addItemDecoration(new MyDecoration(this, 0, 1, getResources().getColor(R.color.background)));
        searchList.setAdapter(adapter);
        // The listener's own adapter parameter hides the field, so the item is read through
        // SearchResultActivity.this.adapter and cast to ShopInfo to pass its shop id on.
        searchList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchResultActivity.this, ShopDetailsActivity.class);
                intent.putExtra("shopId", ((ShopInfo) SearchResultActivity.this.adapter.getItem(position)).getShopId());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so that ShopListApi sends the next page and its
                // callback takes the append branch; the first scroll to the end sends page 2, for
                // example.
                pageNo = pageNo + 1;
                ShopListApi();
            }
        });
        // Set up before the first request so the adapter can call onLoadMoreRequested once the end
        // of the list is reached.
        adapter.openLoadMore(10);
        ShopListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchResultActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchResultActivity");
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void ShopListApi() {
        ShopListApi api = new ShopListApi(new HttpOnNextListener<List<ShopInfo>>() {
            @Override
            public void onNext(List<ShopInfo> shopInfos) {
                // Page 1 replaces whatever the adapter holds; page 3, for example, is added after
                // pages 1 and 2.
                if (pageNo == 1) {
                    adapter.setNewData(shopInfos);
                } else {
                    adapter.addData(shopInfos);
                }
                searchList.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // Only an HttpTimeException with code -1 is handled. It ends the load-more state
                // and, if nothing has loaded at all, swaps the list for the noData view. Any other
                // error leaves the screen as it is.
                if (e instanceof HttpTimeException) {
                    if (((HttpTimeException) e).getCode() == -1) {
                        adapter.loadComplete();
                        if (adapter.getData().size() == 0) {// 没有数据
                            searchList.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }, this);
        api.setSearchWords(searchName);
        api.setCityId(cityId);
        // cityId and the stored longitude and latitude are read here for every page, so results
        // follow the location last saved in preferences.
        api.setLongitude(PreferenceUtil.readStringValue(this, "longitude"));
        api.setLatitude(PreferenceUtil.readStringValue(this, "latitude"));
        api.setPageNo(pageNo);
        api.setShopCategoryId(0L);

        // Only the first page shows a titled progress dialog and sets the cancel flag; later pages
        // load behind the list's footer.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载店铺列表..." : "");

        HttpManager.getInstance().doHttpDeal(api);
    }
}
