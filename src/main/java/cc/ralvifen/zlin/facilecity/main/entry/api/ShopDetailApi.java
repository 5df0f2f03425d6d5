/*
 * Loads the details of a single shop as a ShopInfo, passing the id from setShopId to
 * HttpService.shopDeatil.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取单个商店的详细信息
 */

public class ShopDetailApi extends BaseEntity<ShopInfo>{
    /**
     * 商店id
     */
    private Long shopId;

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public ShopDetailApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在加载商店详情...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        // shopId is a boxed Long with no initializer, so it is null unless setShopId ran before
        // this call.
        Observable observable = service.shopDeatil(shopId);
        return observable;
    }
}
