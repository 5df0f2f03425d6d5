/*
 * Claims a cash coupon by passing one batch order id to HttpService.receiveCashCoupon and expects
 * a BaseResultEntity. The constructor sets a dialog title.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class ReceiveCashCouponApi extends BaseEntity<BaseResultEntity> {

    /**
     * This is a boxed Long with no initializer, so the id is null until setCashCouponBatchOrderId
     * is called.
     */
    private Long cashCouponBatchOrderId;

    public void setCashCouponBatchOrderId(Long cashCouponBatchOrderId) {
        this.cashCouponBatchOrderId = cashCouponBatchOrderId;
    }

    public ReceiveCashCouponApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("正在领取抵金券...");
    }


    /**
     * The id is read at call time, so the setter has to run before this method.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.receiveCashCoupon(this.cashCouponBatchOrderId);
    }
}
