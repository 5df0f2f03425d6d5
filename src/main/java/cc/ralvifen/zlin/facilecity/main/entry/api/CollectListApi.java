/*
 * Builds the paged request for the collected-shop list: setPageNo stores the page and
 * getObservable passes it to HttpService.collectList.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.Collect;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 收藏店铺列表
 */

public class CollectListApi extends BaseEntity<List<Collect>> {
    /**
     * A primitive int, so it is 0 rather than null when setPageNo is never called, and 0 is then
     * sent as the page.
     */
    private int pageNo;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public CollectListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("获取收藏店铺列表");
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.collectList(pageNo);
    }

}
