/*
 * Asks HttpService.isGetCard about a single shop and expects a VipCard back. The shop is chosen
 * through setShopId before getObservable runs.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.VipCard;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class IsGetCardApi extends BaseEntity<VipCard> {

    /**
     * This is a primitive long, so a request built without setShopId sends shop id 0.
     */
    private long shopId;

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public IsGetCardApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        // Calls setCancel before setShowProgress, both with false; the other flag-only requests
        // call them in the opposite order.
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.isGetCard(this.shopId);
    }
}
