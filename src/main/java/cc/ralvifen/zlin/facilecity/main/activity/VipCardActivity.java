/*
 * Shows the user's VIP member cards as a paged, pull-to-refresh list of overlapping cards, and
 * opens a card's details when one is tapped. onCreate sets up the adapter, the item decoration and
 * the click and refresh listeners, then requests page 1. ShopMemberListApi sends the current
 * pageNo, and its callback replaces the list for page 1 or appends to it for later pages. pageNo
 * is the shared state: load-more raises it before each request, and updateVip resets it to 1. An
 * error with code -1 ends paging and, if nothing has loaded, swaps the list for the empty-state
 * text.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.VIPCardAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.VipCard;
import cc.ralvifen.zlin.facilecity.main.entry.api.ShopMemberListApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的VIP卡包
 */
public class VipCardActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.card_list)
    RecyclerView cardList;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @Bind(R.id.no_data)
    TextView noData;
    private VIPCardAdapter adapter;

    /**
     * Page that ShopMemberListApi requests next. It starts at 1, load-more raises it and updateVip
     * resets it. onNext also reads it to decide whether results replace or extend the list.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vip_card);
        ButterKnife.bind(this);
        title.setText("VIP卡包");
        adapter = new VIPCardAdapter(new ArrayList<VipCard>());
        // Turns on load-more with 10 as the page size, so the adapter calls the listener below
        // when the user reaches the end of the list.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request, so ShopMemberListApi fetches the
                // next page and onNext appends to the list instead of replacing it.
                pageNo++;
                ShopMemberListApi();
            }
        });
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setAdapter(adapter);
        cardList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildPosition(view) != adapter.getData().size() - 1) {
                    // A bottom offset of -170 px pulls the next card up over this one, so the
                    // cards overlap like a stack. The last item gets no such offset.
                    outRect.bottom = -170;
                }
            }
        });
        cardList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i_get = new Intent(VipCardActivity.this, VipCardDetailsActivity.class);
                // The position is looked up on the activity's adapter field, not on the listener
                // parameter of the same name. VipCardDetailsActivity reads the shopMemberId back
                // with getLongExtra.
                i_get.putExtra("shopMemberId", ((VipCard)VipCardActivity.this.adapter.getItem(position)).getShopMemberId());
                startActivity(i_get);
            }
        });
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads only when sessionId is not the empty string. The spinner is stopped at
                // once either way, not when the reply arrives.
                if (!TextUtils.equals(sessionId, "")) {
                    updateVip();
                }
                swipeRefreshWidget.setRefreshing(false);
            }
        });
        ShopMemberListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session and page tracking; each start here is paired with the matching end in
        // onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("VipCardActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("VipCardActivity");
    }

    /*
    *刷新列表数据
    */
    public void updateVip() {
        // Resetting to page 1 makes onNext replace the list through setNewData. Reopening
        // load-more turns paging back on after an earlier loadComplete.
        pageNo = 1;
        adapter.openLoadMore(10);
        ShopMemberListApi();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /*
    *vip卡包列表
    */
    private void ShopMemberListApi() {
        final int requestedPage = pageNo;

        ShopMemberListApi api = new ShopMemberListApi(new HttpOnNextListener<List<VipCard>>() {
            @Override
            public void onNext(List<VipCard> cardList) {
                if (requestedPage != pageNo) {
                    return;
                }
                if (requestedPage == 1) {
                    adapter.setNewData(cardList);
                } else {
                    adapter.addData(cardList);
                }
                // Any successful reply shows the list again and hides the empty-state text,
                // undoing an earlier no-data display.
                swipeRefreshWidget.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                //暂无数据
                if (e instanceof HttpTimeException) {
                    // Only code -1 is handled. It stops paging, and if the list is still empty the
                    // refresh layout is hidden and the no-data text is shown. Other errors leave
                    // the screen as it is.
                    if (((HttpTimeException) e).getCode() == -1) {
                        adapter.loadComplete();
                        if (adapter.getData().size() == 0) {
                            swipeRefreshWidget.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, VipCardActivity.this);
        // pageNo is read when the request is built, so the value that load-more or updateVip just
        // set is the page that gets fetched.
        api.setPageNo(pageNo);
        HttpManager.getInstance().doHttpDeal(api);
    }

}
