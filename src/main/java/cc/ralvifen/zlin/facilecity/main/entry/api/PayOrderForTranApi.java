/*
 * Sends one trade number to HttpService.payOrderForTran and expects a TradeOrder. The constructor
 * passes false to both base flags instead of setting a dialog title.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.TradeOrder;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class PayOrderForTranApi extends BaseEntity<TradeOrder> {

    /**
     * Starts as "", so calling getObservable before setTradeNo sends an empty trade number.
     */
    private String tradeNo = "";

    public PayOrderForTranApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * The trade number is read at call time, so setTradeNo must come first.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.payOrderForTran(this.tradeNo);
    }
}
