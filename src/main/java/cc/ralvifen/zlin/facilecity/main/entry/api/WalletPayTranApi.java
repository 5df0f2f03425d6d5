/*
 * Requests payment of a transaction from the wallet balance, passing the transaction order id to
 * HttpService.walletPayTran and yielding a BaseResultEntity.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 执行余额支付
 */

public class WalletPayTranApi extends BaseEntity<BaseResultEntity> {
    /**
     * 交易订单号
     */
    private String tranOrderId = "";

    public WalletPayTranApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在授权钱包支付...");
    }

    public void setTranOrderId(String tranOrderId) {
        this.tranOrderId = tranOrderId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // tranOrderId defaults to an empty string, so the id must be set through setTranOrderId
        // before this call, or "" is sent.
        Observable observable = service.walletPayTran(tranOrderId);
        return observable;
    }
}
