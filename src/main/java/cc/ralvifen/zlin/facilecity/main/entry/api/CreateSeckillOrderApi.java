/*
 * Builds the seckill order request: setSeckillGoodsId stores the goods id and getObservable calls
 * the single-argument createOrder overload on HttpService, separate from the three-argument call
 * CreateOrderApi uses.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.Order;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 创建订单接口
 */

public class CreateSeckillOrderApi extends BaseEntity<Order> {
    /**
     * Boxed and null until set; getObservable reads it when called, so set it first.
     */
    private Long seckillGoodsId;

    public void setSeckillGoodsId(Long seckillGoodsId) {
        this.seckillGoodsId = seckillGoodsId;
    }

    public CreateSeckillOrderApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("正在提交秒杀订单信息...");
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.createOrder(seckillGoodsId);
    }
}
