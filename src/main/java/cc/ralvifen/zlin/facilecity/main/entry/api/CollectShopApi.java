/*
 * Builds the request that adds a shop to the collection, sending the id stored by setShopId
 * through HttpService.collectShop.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 收藏店铺
 */

public class CollectShopApi extends BaseEntity<BaseResultEntity> {
    /**
     * Boxed and null until setShopId is called; getObservable reads it at call time, so set it
     * first.
     */
    private Long shopId;

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public CollectShopApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("收藏店铺");
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.collectShop(shopId);
    }


}
