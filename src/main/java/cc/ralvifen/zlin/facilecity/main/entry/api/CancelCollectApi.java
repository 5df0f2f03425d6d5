/*
 * Builds the request that removes one shop collection entry: setShopCollectId stores the id and
 * getObservable hands it to HttpService.cancelCollect.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 取消收藏
 */

public class CancelCollectApi extends BaseEntity<BaseResultEntity> {

    /**
     * A boxed Long that stays null until setShopCollectId runs, and that null is what
     * getObservable would pass on.
     */
    private Long shopCollectId;

    public void setShopCollectId(Long shopCollectId) {
        this.shopCollectId = shopCollectId;
    }

    public CancelCollectApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("取消收藏");
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.cancelCollect(shopCollectId);
    }

}
