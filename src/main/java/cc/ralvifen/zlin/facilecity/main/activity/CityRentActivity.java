/*
 * Shows a two-column, paged, pull-to-refresh grid of local listings. Tapping an entry opens its
 * page in WebActivity after one extra configuration request. SearchApi() loads the page given by
 * the shared pageNo field for the current cityId; page 1 replaces the grid and higher pages
 * append. A tap stores the item in searchRent, and MemberInfoConfApi() then fetches a ShareItem
 * whose sharetext id is combined with that item's user id into the page address.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.SearchRentAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.SearchRent;
import cc.ralvifen.zlin.facilecity.main.entry.ShareItem;
import cc.ralvifen.zlin.facilecity.main.entry.api.MemberInfoConfApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.SearchApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpRentMeManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CityRentActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rent_list)
    RecyclerView rentList;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    private SearchRentAdapter adapter;
    private int pageNo = 1;
    /**
     * Set on each tap and read only when the configuration reply arrives, so the page opened
     * belongs to the item tapped most recently before that reply.
     */
    private SearchRent searchRent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_city_rent);
        ButterKnife.bind(this);
        title.setText("同城交友");
        adapter = new SearchRentAdapter(new ArrayList<>());
        // Two columns. The spacing decoration added below also uses a span count of 2, and the two
        // must match.
        rentList.setLayoutManager(new GridLayoutManager(this, 2));
        rentList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before loading, so the reply is appended rather than replacing the
                // grid.
                pageNo++;
                SearchApi();
            }
        });
        rentList.addItemDecoration(new GridSpacingItemDecoration(2, 40, true));
        // Load-more is opened only after its listener is set, so the first end-of-list event is
        // already handled.
        adapter.openLoadMore(10);
        rentList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                searchRent = CityRentActivity.this.adapter.getItem(position);
                MemberInfoConfApi();
            }
        });
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // Refresh restarts at page 1 and reopens load-more, so paging resumes after an
                // earlier loadComplete stopped it.
                adapter.openLoadMore(10);
                SearchApi();
                swipeRefreshWidget.setRefreshing(false);
            }
        });
        SearchApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CityRentActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CityRentActivity");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void SearchApi() {
        final int requestPage = pageNo;
        SearchApi api = new SearchApi(new HttpOnNextListener<List<SearchRent>>() {
            @Override
            public void onNext(List<SearchRent> o) {
                // A reply for a page other than the current one is stale and is dropped. A page-1
                // reply replaces all items, and any other page is appended.
                if (requestPage != pageNo) {
                    return;
                }
                if (requestPage == 1) {
                    adapter.setNewData(o);
                } else {
                    adapter.addData(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (requestPage != pageNo) {
                    return;
                }
                if (e instanceof HttpTimeException) {
                    // Code -1 ends load-more. Any other error on a later page steps the page back.
                    if (((HttpTimeException) e).getCode() == -1) {
                        adapter.loadComplete();
                        return;
                    }
                }
                if (requestPage > 1) {
                    pageNo--;
                    adapter.loadComplete();
                }
            }
        }, this);
        api.setPageNo(pageNo);
        // cityId is not declared in this class, so the search uses the inherited city value at the
        // moment of the request.
        api.setCityId(cityId);
        // Only the first page shows a titled, cancelable progress dialog. Later pages load without
        // one.
        api.setDialogTitle(pageNo == 1 ? "正在加载同城信息..." : "");
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        HttpRentMeManager.getInstance().doHttpDeal(api);
    }

    /**
     * 查询配置信息
     */
    private void MemberInfoConfApi() {
        // Only onNext is handled here, so WebActivity opens only when this request succeeds.
        MemberInfoConfApi api = new MemberInfoConfApi(new HttpOnNextListener<ShareItem>() {
            @Override
            public void onNext(ShareItem o) {
                // The address joins the stored item's user id with the sharetext id from the
                // configuration reply.
                String url = "http://render.example/render/" + searchRent.getUserId() + ".html?sharetextId=" + o.getSharetextId();
                Intent intent = new Intent(CityRentActivity.this, WebActivity.class);
                intent.putExtra("webUrl", url);
                intent.putExtra("webTitle", "同城交友");
                startActivity(intent);
            }
        }, this);
        HttpRentMeManager.getInstance().doHttpDeal(api);
    }

}
