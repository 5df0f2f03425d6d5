/*
 * Loads the details of one order as an Order, passing the trade number from setTradeNo to
 * HttpService.singleOrder.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.Order;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查看单个订单详情
 */

public class SingleOrderApi extends BaseEntity<Order> {

    /**
     * 订单号，有效
     */
    private String tradeNo = "";

    public SingleOrderApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在加载订单详情信息...");
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // tradeNo starts as an empty string, so without setTradeNo the request goes out with ""
        // rather than null.
        Observable observable = service.singleOrder(tradeNo);
        return observable;
    }
}
