/*
 * Shows a paged list of coupon batches, fetched with used status 2, in a RecyclerView inside a
 * SwipeRefreshLayout. onCreate requests page 1. Load-more raises pageNo and fetches the next page,
 * and pull-to-refresh sets pageNo back to 1 before fetching. Each reply replaces the list when it
 * answers page 1 and appends to it otherwise. An error with code -1 ends the load-more state and,
 * if the list is still empty, shows the no-data text in place of the list.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.CardAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.CashCouponBatch;
import cc.ralvifen.zlin.facilecity.main.entry.api.MyCashCouponListApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class HistoryCashActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @Bind(R.id.cash_list)
    RecyclerView cashList;
    @Bind(R.id.no_data)
    TextView noData;
    private CardAdapter adapter;
    /**
     * A 1-based page counter shared by the load-more listener, the refresh listener and
     * MyCashCouponListApi. The value 1 is what makes a reply replace the list rather than extend
     * it.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_history_cash);
        ButterKnife.bind(this);
        title.setText("优惠券历史");

        // The adapter starts with an empty list, which later replies either replace or extend.
        adapter = new CardAdapter(new ArrayList<>(), 2);
        cashList.setLayoutManager(new LinearLayoutManager(this));
        cashList.setAdapter(adapter);
        cashList.addItemDecoration(new MyDecoration(this, 0, 50, getResources().getColor(R.color.background)));

        // Turns on load-more with a page size of 10, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter rises before the request, so the request asks for the next page. For
                // example, with page 1 on screen, the first load-more requests page 2.
                pageNo++;
                MyCashCouponListApi();
            }
        });
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // canScrollVertically(1) is false when the list cannot scroll further down, either
                // because it is at the bottom or because it fits on screen. In that case load-more
                // is switched on again before page 1 is reloaded.
                if (!cashList.canScrollVertically(1)) {
                    adapter.openLoadMore(10);
                }
                MyCashCouponListApi();
                // The refresh spinner is cleared right after the request is sent, not when the
                // reply arrives.
                swipeRefreshWidget.setRefreshing(false);
            }
        });
        MyCashCouponListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("HistoryCashActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("HistoryCashActivity");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void MyCashCouponListApi() {
        final int requestPage = pageNo;
        MyCashCouponListApi orderListApi = new MyCashCouponListApi(new HttpOnNextListener<List<CashCouponBatch>>() {
            @Override
            public void onNext(List<CashCouponBatch> result) {
                // Uses the page captured when the request was made, so a refresh or load-more
                // issued before this reply arrives does not change whether it replaces or appends.
                if (requestPage == 1) {
                    adapter.setNewData(result);
                } else {
                    adapter.addData(result);
                }
                // Shows the list and hides the no-data text, which undoes an earlier empty-error
                // state once data comes back.
                swipeRefreshWidget.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // Only a HttpTimeException with code -1 is handled; any other error leaves the
                // list and visibility as they are.
                if (e instanceof HttpTimeException) {
                    if (((HttpTimeException) e).getCode() == -1) {
                        adapter.loadComplete();
                        if (adapter.getData().size() == 0) {
                            swipeRefreshWidget.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, this);
        // pageNo still equals requestPage here, because both are read within the same call.
        orderListApi.setPageNo(pageNo);
        orderListApi.setUsedStatus(2);
        HttpManager.getInstance().doHttpDeal(orderListApi);
    }
}
