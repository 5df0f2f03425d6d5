/*
 * Builds the paged news-list request. A screen sets the page number and size, and getObservable
 * passes those current values to HttpService.homePagePostList, whose response is typed as a list
 * of News.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.News;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 同城新闻列表 (分页)
 */

public class ArticleListApi extends BaseEntity<List<News>> {
    /**
     * 页码，从1开始
     */
    private int pageNumber = 1;
    /**
     * 每页条数
     */
    private int pageSize = 10;

    public ArticleListApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在加载新闻...");
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The paging fields are read at this moment, so the setters must run before the request is
        // built; with no setter calls it asks for page 1 with 10 items.
        return service.homePagePostList(pageNumber, pageSize);
    }
}
