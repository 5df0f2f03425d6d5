/*
 * Request entity that asks the server, through HttpService.wxpayAppPayTran, for the data to start
 * a WeChat app payment for one transaction order, with a WXPay result going to the given listener.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.WXPay;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 描述:调起微信支付接口
 */
public class WxpayAppPayTranApi extends BaseEntity<WXPay> {

    public WxpayAppPayTranApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity context) {
        super(httpOnNextListener, context);
        setDialogTitle("正在授权微信支付...");
    }

    /**
     * Read by getObservable when it is called, so set it first; otherwise an empty id is sent.
     */
    private String tranOrderId="";

    public void setTranOrderId(String tranOrderId) {
        this.tranOrderId = tranOrderId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.wxpayAppPayTran(tranOrderId);
    }

}
