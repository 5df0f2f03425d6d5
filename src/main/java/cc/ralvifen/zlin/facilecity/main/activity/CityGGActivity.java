/*
 * Lists local shops page by page with pull-to-refresh and load-more, and opens a WebActivity for
 * the tapped shop. All requests go through GgShopListApi, whose response handler reads the shared
 * pageNo to replace the data on page 1 and append on later pages. Load-more bumps pageNo before
 * requesting, while refresh resets it to 1 and re-arms load-more. Only the first page shows a
 * cancelable progress dialog.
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
import cc.ralvifen.zlin.facilecity.main.adapter.GGShopAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.GGShopInfo;
import cc.ralvifen.zlin.facilecity.main.entry.api.GgShopListApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpShopGGManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class CityGGActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.gg_list)
    RecyclerView ggList;
    private GGShopAdapter adapter;
    /**
     * Page to request next; 1 replaces the adapter data and higher values append.
     */
    private int pageNo = 1;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_city_gg);
        ButterKnife.bind(this);
        title.setText("同城微店");
        adapter = new GGShopAdapter(new ArrayList<GGShopInfo>());
        ggList.setLayoutManager(new LinearLayoutManager(this));
        ggList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                GgShopListApi();
            }
        });
        ggList.addItemDecoration(new MyDecoration(this, 0, 1, getResources().getColor(R.color.background)));
        // Enables load-more on the adapter with 7 as its page size.
        adapter.openLoadMore(7);
        ggList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item through the activity's adapter; the page address is a fixed base
                // with the shop id appended.
                GGShopInfo ggShopInfo = (GGShopInfo) CityGGActivity.this.adapter.getItem(position);
                Intent intent = new Intent(CityGGActivity.this, WebActivity.class);
                intent.putExtra("webUrl", "http://www.microshop.example/" + ggShopInfo.getId());
                intent.putExtra("webTitle", "同城微店");
                startActivity(intent);
            }
        });
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next onNext replace the data instead of appending.
                pageNo = 1;
                adapter.openLoadMore(7);
                GgShopListApi();
                swipeRefreshWidget.setRefreshing(false);
            }
        });
        GgShopListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CityGGActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CityGGActivity");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void GgShopListApi() {
        final int requestPage = pageNo;
        GgShopListApi api = new GgShopListApi(new HttpOnNextListener<List<GGShopInfo>>() {
            @Override
            public void onNext(List<GGShopInfo> ggShopInfos) {
                if (requestPage != pageNo) {
                    return;
                }
                if (requestPage == 1) {
                    adapter.setNewData(ggShopInfos);
                } else {
                    adapter.addData(ggShopInfos);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (requestPage != pageNo) {
                    return;
                }
                if (e instanceof HttpTimeException) {
                    // Code -1 ends loading; this screen has no empty-state view to show.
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
        // Sends the city id along with the page, IsWdgw 1 and 10 rows per request.
        api.setCityId(cityId);
        api.setIsWdgw(1);
        api.setRow(10);
        // Page 1 gets a titled, cancelable progress dialog, while later pages load without one;
        // for pageNo 3, the title is empty and showProgress and cancel are false.
        api.setDialogTitle(pageNo == 1 ? "正在加载同城信息..." : "");
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        HttpShopGGManager.getInstance().doHttpDeal(api);
    }


}
