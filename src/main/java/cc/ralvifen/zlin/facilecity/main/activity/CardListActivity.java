/*
 * Shows a paged, pull-to-refresh list of cash coupon batches and opens a detail screen for the
 * tapped entry. onCreate wires the RecyclerView, adapter, load-more and refresh listeners, then
 * sends the first request. Every request goes through MyCashCouponListApi, whose response handler
 * uses the page captured when the request was built to decide whether the response replaces the
 * adapter's data or extends it. Load-more increments pageNo before requesting, while refresh resets it to 1 and
 * re-arms load-more, so pageNo must be set before each request is built. An error with code -1
 * ends loading and, when nothing has been loaded, swaps the list for the empty-state text.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.MyDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Module 优惠券活动
 */

public class CardListActivity extends BaseActivity {
    /**
     * The view fields below are filled in by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.card_list)
    RecyclerView cardList;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @Bind(R.id.no_data)
    TextView noData;
    private CardAdapter adapter;
    /**
     * Page to request next. A value of 1 makes the response replace the list, and any larger value
     * appends to it; it starts at 1 so the first request in onCreate replaces.
     */
    private int pageNo = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_card_list);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        title.setText("优惠券");
        adapter = new CardAdapter(new ArrayList<CashCouponBatch>(), 1);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setAdapter(adapter);
        cardList.addItemDecoration(new MyDecoration(this, 0, 50, getResources().getColor(R.color.background)));
        cardList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CardListActivity.this, CardDetailsActivity.class);
                // Reads the item through the activity's adapter field, not the callback parameter;
                // the Serializable cast fails at runtime unless CashCouponBatch implements it.
                intent.putExtra("cashCouponBatch", (Serializable) CardListActivity.this.adapter.getItem(position));
                startActivity(intent);
            }
        });
        // Enables load-more on the adapter with 10 as its page size.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increments first so the request and its onNext both see the new page; after page
                // 1, the next request asks for page 2 and its results are appended.
                pageNo++;
                MyCashCouponListApi();
            }
        });
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateCash();
                swipeRefreshWidget.setRefreshing(false);
            }
        });
        MyCashCouponListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CardListActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CardListActivity");
    }


    private void updateCash() {
        // Resetting to 1 makes the next onNext replace the adapter data instead of appending, and
        // openLoadMore re-arms paging with the same size of 10.
        pageNo = 1;
        adapter.openLoadMore(10);
        MyCashCouponListApi();
    }

    @OnClick({R.id.back, R.id.check_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.check_history:
                startActivity(new Intent(this, HistoryCashActivity.class));
                break;
        }
    }

    private void MyCashCouponListApi() {
        final int requestPage = pageNo;
        MyCashCouponListApi api = new MyCashCouponListApi(new HttpOnNextListener<List<CashCouponBatch>>() {


            @Override
            public void onNext(List<CashCouponBatch> cashCouponBatches) {
                // The page is captured when the request is built; a response overtaken by a later
                // refresh or load-more is dropped.
                if (requestPage != pageNo) {
                    return;
                }
                if (requestPage == 1) {
                    adapter.setNewData(cashCouponBatches);
                } else {
                    adapter.addData(cashCouponBatches);
                }
                // Shows the list again in case an earlier empty result hid it behind the no-data
                // text.
                swipeRefreshWidget.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);


            }

            @Override
            public void onError(Throwable e) {
                if (requestPage != pageNo) {
                    return;
                }
                // A failed later page is stepped back so the next load-more asks for it again.
                if (pageNo > 1) {
                    pageNo--;
                }
                adapter.loadComplete();
                if (e instanceof HttpTimeException) {
                    // Code -1 may additionally show the empty-state text.
                    if (((HttpTimeException) e).getCode() == -1) {
                        // The empty-state text appears only when no item has been loaded at all; a
                        // failed later page keeps the existing items visible.
                        if (adapter.getData().size() == 0) {
                            swipeRefreshWidget.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }, this);
        // Parameters are taken from the current pageNo when the request is built, with UsedStatus
        // fixed at 1, and the request is then handed to the shared HttpManager instance.
        api.setPageNo(pageNo);
        api.setUsedStatus(1);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
