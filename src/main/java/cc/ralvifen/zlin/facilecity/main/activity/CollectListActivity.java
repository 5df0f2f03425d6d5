/*
 * Shows the user's saved shops page by page, with pageNo as the state shared by the first load,
 * load-more and the error handler. A tap opens ShopDetailsActivity for the shop's id. A long press
 * shows an EditPW prompt, and confirming it sends a cancel request for that entry. On success, the
 * matching entry is removed from the adapter's list and the list is refreshed with a toast.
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
import cc.ralvifen.zlin.facilecity.main.adapter.CollectAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.Collect;
import cc.ralvifen.zlin.facilecity.main.entry.api.CancelCollectApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.CollectListApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.windows.EditPW;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.MyDecoration;
import com.yimi.ymhttp.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 收藏列表
 */
public class CollectListActivity extends BaseActivity {

    @Bind(R.id.title)TextView title;
    @Bind(R.id.collect_list)RecyclerView collectList;

    private CollectAdapter adapter;
    /**
     * The 1-based page of favourites. It is raised before a load-more request and lowered again
     * when that request fails with any error other than code -1.
     */
    private int pageNo = 1;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_collect_list);
        ButterKnife.bind(this);

        title.setText("收藏列表");

        adapter = new CollectAdapter(new ArrayList<>());
        collectList.setLayoutManager(new LinearLayoutManager(CollectListActivity.this));
        collectList.setAdapter(adapter);
        collectList.addItemDecoration(new MyDecoration(context,0,1,getResources().getColor(R.color.background)));

        // Page size 10. The page number is raised before the request so the response lands in the
        // append branch of onNext.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                pageNo++;
                CollectListApi();
            }
        });


        collectList.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CollectListActivity.this, ShopDetailsActivity.class);
                // CollectListActivity.this.adapter is named explicitly because the callback's
                // adapter parameter shadows the field.
                intent.putExtra("shopId",((Collect)CollectListActivity.this.adapter.getItem(position)).getShopId());
                startActivity(intent);
            }

            @Override public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The prompt is anchored to the title view. The text passed to sure is not used;
                // only the entry at the long-pressed position is cancelled.
                new EditPW(CollectListActivity.this, title, "收藏", new EditPW.CallBack() {
                    @Override
                    public void sure(String text) {
                        CancelCollectApi(((Collect)CollectListActivity.this.adapter.getItem(position)).getShopCollectId());
                    }
                });
            }
        });


        // The first load uses page 1, so its result replaces the empty list.
        CollectListApi();
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CollectListActivity");
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CollectListActivity");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


    /**
     * 用户收藏列表
     */
    private void CollectListApi() {
        CollectListApi collectListApi = new CollectListApi(new HttpOnNextListener<List<Collect>>() {
            @Override
            public void onNext(List<Collect> collects) {
                // Page 1 replaces the list, and any later page appends to it.
                if (pageNo == 1) {
                    adapter.setNewData(collects);
                } else {
                    adapter.addData(collects);
                }
            }

            @Override public void onError(Throwable e) {
                if (e instanceof HttpTimeException) {
                    // Code -1 ends load-more; other errors step the page back so it is requested again.
                    if (((HttpTimeException) e).getCode() == -1) {
                        adapter.loadComplete();
                        return;
                    }
                }
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        }, CollectListActivity.this);
        collectListApi.setPageNo(pageNo);
        HttpManager.getInstance().doHttpDeal(collectListApi);
    }

    /**
     * 取消收藏
     *
     * @param shopCollectId 收藏ID
     */
    private void CancelCollectApi(long shopCollectId) {
        CancelCollectApi cancelCollectApi = new CancelCollectApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Removing through the iterator avoids a ConcurrentModificationException. The loop
                // stops at the first entry with a matching id, so at most one row is removed.
                Iterator<Collect> iterator = adapter.getData().iterator();
                while (iterator.hasNext()) {
                    Collect collect = iterator.next();
                    if (collect.getShopCollectId() == shopCollectId) {
                        iterator.remove();
                        break;
                    }
                }
                // The whole list is redrawn, because the removed row's position is not tracked.
                adapter.notifyDataSetChanged();
                SCToastUtil.showToast(context, "已取消");
            }
        }, CollectListActivity.this);
        cancelCollectApi.setShopCollectId(shopCollectId);
        HttpManager.getInstance().doHttpDeal(cancelCollectApi);
    }
}
