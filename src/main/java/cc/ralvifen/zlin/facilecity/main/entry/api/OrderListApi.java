/*
 * Requests one page of Order entries from HttpService.orderList. The caller sets an order status,
 * an order category and a page number, and getObservable forwards them in that order.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.Order;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

public class OrderListApi extends BaseEntity<List<Order>> {


    /**
     * All three are boxed Integers with no initializer, so any that is not set is passed as null
     * rather than 0.
     */
    private Integer orderStatus;
    private Integer orderCategory;
    private Integer pageNo;

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderCategory(Integer orderCategory) {
        this.orderCategory = orderCategory;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public OrderListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        // Unlike the other list requests in this package, this one sets a dialog title instead of
        // passing false to setShowProgress and setCancel.
        setDialogTitle("正在加载订单列表...");
    }


    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.orderList(this.orderStatus, this.orderCategory, this.pageNo);
    }
}
