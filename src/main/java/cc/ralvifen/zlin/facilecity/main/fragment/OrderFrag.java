/*
 * Shows the orders of one status as a paged list. onCreateView builds the list once and asks for
 * page 1. Scrolling to the end raises pageNo and asks for the next page, while pull-down resets
 * pageNo to 1. Each request remembers its page, so a reply for any other page is dropped, and a
 * failed later page rolls pageNo back. Tapping an unpaid order first asks the server for a
 * transaction, then opens the payment screen with its id.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.OrderPayActivity;
import cc.ralvifen.zlin.facilecity.main.adapter.OrderAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.Order;
import cc.ralvifen.zlin.facilecity.main.entry.TradeOrder;
import cc.ralvifen.zlin.facilecity.main.entry.api.OrderListApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.PayOrderForTranApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.MyDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment for orders: the orders of the "orderStatus" argument (0 = all), paged on scroll and
 * reloaded on pull-down; an unpaid row (status 1) opens OrderPayActivity for its transaction.
 */
public class OrderFrag extends Fragment {
    private RxAppCompatActivity activity;
    private View rootView;//缓存Fragment view
    private OrderAdapter adapter;
    private int pageNo = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept for the fragment's life, so the adapter, listeners and first request
        // are set up once and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_order, container, false);
            ButterKnife.bind(this, rootView);
            adapter = new OrderAdapter(new ArrayList<>());
            orderList.setLayoutManager(new LinearLayoutManager(activity));
            orderList.setAdapter(adapter);
            orderList.addItemDecoration(new MyDecoration(activity, 0, 1, getResources().getColor(R.color.background)));
            orderList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Order order = (Order) OrderFrag.this.adapter.getItem(position);
                    // The null test comes first because comparing a null Integer with 1 would
                    // unbox it and throw.
                    if (order.getOrderStatus() != null && order.getOrderStatus() == 1) {
                        PayOrderForTranApi(order);
                    }
                }
            });
            adapter.openLoadMore(10);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageNo++;
                    OrderListApi();
                }
            });
            swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pageNo = 1;
                    // Load-more is armed again with the setup size, since paging restarts at page
                    // 1.
                    adapter.openLoadMore(10);
                    OrderListApi();
                    // The spinner stops at once, not when the reply arrives.
                    swipeRefreshWidget.setRefreshing(false);
                }
            });
            OrderListApi();
        }
        return rootView;
    }
    /**
     * ButterKnife fills fields by their annotation, so declaring them after onCreateView does not
     * change when they are set.
     */
    @Bind(R.id.order_list)
    RecyclerView orderList;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderFrag"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderFrag");
    }

    private void OrderListApi() {
        // Captured so the callbacks can tell whether a refresh or another load-more has moved
        // pageNo since this request was sent.
        final int page = pageNo;
        OrderListApi api = new OrderListApi(new HttpOnNextListener<List<Order>>() {
            @Override
            public void onNext(List<Order> orders) {
                if (page != pageNo) {
                    return;
                }
                if (page == 1) {
                    adapter.setNewData(orders);
                } else {
                    adapter.addData(orders);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (page != pageNo) {
                    return;
                }
                // Example: page 3 fails, pageNo goes back to 2, and the next load-more asks for
                // page 3 again; a failed page 1 keeps pageNo at 1.
                if (page > 1) {
                    pageNo--;
                }
                adapter.loadComplete();
            }
        }, activity);
        // The fragment must be created with an arguments bundle. getInt gives 0 when the key is
        // absent, and 0 sends no status filter (null); any other value filters by that status.
        int status = getArguments().getInt("orderStatus");
        api.setOrderStatus(status == 0 ? null : status);
        api.setPageNo(pageNo);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void PayOrderForTranApi(final Order order) {
        PayOrderForTranApi api = new PayOrderForTranApi(new HttpOnNextListener<TradeOrder>() {
            @Override
            public void onNext(TradeOrder tradeOrder) {
                Intent intent = new Intent(activity, OrderPayActivity.class);
                intent.putExtra("tranOrderId", tradeOrder.getTranOrderId());
                // The price for the payment screen comes from the tapped order, not from the
                // transaction the server returned.
                intent.putExtra("price", order.getPayMoney());
                startActivity(intent);
            }
        }, activity);
        api.setTradeNo(order.getTradeNo());
        HttpManager.getInstance().doHttpDeal(api);
    }
}
