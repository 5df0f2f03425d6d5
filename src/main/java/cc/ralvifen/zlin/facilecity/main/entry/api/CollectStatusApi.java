/*
 * Builds the query for one shop's collection status via HttpService.collectStatus; it sets no
 * dialog title and passes false to setCancel and setShowProgress, as DiscountShowApi and
 * FindImageCaptchaApi also do.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 收藏状态查询接口
 */

public class CollectStatusApi extends BaseEntity<BaseResultEntity>{
    /**
     * A primitive long, so an unset id is sent as 0.
     */
    private long shopId;

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public CollectStatusApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.collectStatus(shopId);
    }
}
