/*
 * Shows a paged, pull-to-refresh list of news articles and opens a tapped article in WebActivity.
 * Every load goes through ArticleListApi(), which reads the shared pageNo field: page 1 replaces
 * the adapter's data and higher pages are appended. onCreate loads page 1, the load-more listener
 * increments pageNo before loading, and the refresh listener resets it to 1, so pageNo must be set
 * before each call. Before display, each result gets an article type derived from its image list.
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
import cc.ralvifen.zlin.facilecity.main.adapter.CityNewsAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.News;
import cc.ralvifen.zlin.facilecity.main.entry.api.ArticleListApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpBBSManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class CityNewsActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.news_list)
    RecyclerView newsList;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    private CityNewsAdapter adapter;
    /**
     * Page being requested. A value of 1 means a fresh list that replaces the adapter contents,
     * and anything higher appends. The load-more, refresh and response callbacks all share it.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_city_news);
        ButterKnife.bind(this);
        title.setText("城市头条");
        adapter = new CityNewsAdapter(new ArrayList<>());
        newsList.setLayoutManager(new LinearLayoutManager(this));
        newsList.setAdapter(adapter);
        newsList.addItemDecoration(new MyDecoration(context, 0, 20, getResources().getColor(R.color.background)));
        // Turns on load-more paging, so scrolling to the end of the list fires
        // onLoadMoreRequested.
        adapter.openLoadMore(7);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so ArticleListApi() asks for the next page and
                // onNext appends instead of replacing.
                pageNo++;
                ArticleListApi();
            }
        });
        newsList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CityNewsActivity.this, WebActivity.class);
                // The article page address is built from the tapped item's id. The outer adapter
                // field is named explicitly because the listener's own adapter parameter shadows
                // it.
                intent.putExtra("webUrl", "http://news.example/news/" + CityNewsActivity.this.adapter.getItem(position).getId() + ".html");
                intent.putExtra("webTitle", "城市头条");
                startActivity(intent);
            }
        });
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // Load-more is reopened with the same argument as in onCreate, so paging works
                // again after an earlier loadComplete stopped it.
                adapter.openLoadMore(7);
                ArticleListApi();
                swipeRefreshWidget.setRefreshing(false);
            }
        });
        ArticleListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CityNewsActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CityNewsActivity");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void ArticleListApi() {
        final int requestPage = pageNo;
        ArticleListApi api = new ArticleListApi(new HttpOnNextListener<List<News>>() {
            @Override
            public void onNext(List<News> o) {
                // Type 1 means no image or a single comma-separated image, and type 2 means two or
                // more. For example, "a.jpg,b.jpg" splits into 2 parts and gives type 2, while
                // "a.jpg," splits into 1 part because Java's split drops trailing empty strings.
                for (News news : o) {
                    if (news.getImage().isEmpty()) {
                        news.setArticleType(1);
                    } else {
                        if (news.getImage().split(",").length == 1) {
                            news.setArticleType(1);
                        } else {
                            news.setArticleType(2);
                        }
                    }
                }
                // A response for a page other than the current one is stale and is dropped.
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
                    // Code -1 ends load-more on the adapter. Any other error on a later page steps
                    // the page back.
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
        api.setPageNumber(pageNo);
        api.setPageSize(10);
        // Only the first page shows a titled, cancelable progress dialog. Later pages load
        // silently while the list's load-more footer is active.
        api.setDialogTitle(pageNo == 1 ? "正在加载新闻..." : "");
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        HttpBBSManager.getInstance().doHttpDeal(api);
    }


}
