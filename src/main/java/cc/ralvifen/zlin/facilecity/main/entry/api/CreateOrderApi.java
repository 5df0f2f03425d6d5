/*
 * Builds the order-creation request, typed for an Order result: callers set shopId, productData
 * and cashCouponId, and getObservable passes all three in that order to HttpService.createOrder.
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

public class CreateOrderApi extends BaseEntity<Order> {
    private Long shopId;
    /**
     * A string that starts empty; its content format is not defined in this class.
     */
    private String productData="";
    /**
     * Boxed and null until setCashCouponId runs, so an order built without calling it passes null
     * for the coupon.
     */
    private Long cashCouponId;

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setProductData(String productData) {
        this.productData = productData;
    }

    public void setCashCouponId(Long cashCouponId) {
        this.cashCouponId = cashCouponId;
    }

    public CreateOrderApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("正在提交订单信息...");
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.createOrder(shopId, productData, cashCouponId);
    }
}
