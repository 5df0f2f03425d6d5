/*
 * Sends a trade number to HttpService.paySeckillOrderForTran and gets a TradeOrder back. The
 * fields, constructor and setter are the same as in PayOrderForTranApi; only the service method
 * differs.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.TradeOrder;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class PaySeckillOrderForTranApi extends BaseEntity<TradeOrder> {

    /**
     * The default is "", so an unset trade number goes out empty rather than null.
     */
    private String tradeNo = "";

    public PaySeckillOrderForTranApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * tradeNo is read when this runs, so setTradeNo has to be called beforehand.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.paySeckillOrderForTran(this.tradeNo);
    }
}
