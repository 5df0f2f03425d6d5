/*
 * Builds the request that authorizes an Alipay payment for one order id: the caller sets
 * tranOrderId, then getObservable passes it to HttpService.alipayFastPayTran.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.AliPay;
import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 支付宝支付授权接口
 */

public class AlipayFastPayTranApi extends BaseEntity<AliPay> {
    /**
     * Starts as an empty string, so it is not null even when the setter is never called.
     */
    private String tranOrderId="";

    public AlipayFastPayTranApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("正在授权支付宝支付...");
    }

    public void setTranOrderId(String tranOrderId) {
        this.tranOrderId = tranOrderId;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.alipayFastPayTran(tranOrderId);
    }
}
