/*
 * Requests one page of the user's CashCouponBatch list from HttpService.myCashCouponList, filtered
 * by usedStatus. The caller sets the page number and status, then calls getObservable.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.CashCouponBatch;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

public class MyCashCouponListApi extends BaseEntity<List<CashCouponBatch>> {

    /**
     * Both fields are boxed Integers with no initializer. If pageNo or usedStatus is never set,
     * null is passed rather than 0.
     */
    private Integer pageNo;
    private Integer usedStatus;

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setUsedStatus(Integer usedStatus) {
        this.usedStatus = usedStatus;
    }

    public MyCashCouponListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        // No dialog title is set; both base flags are passed false instead.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The page number comes first and the status second, matching the fields' declaration
        // order.
        return httpService.myCashCouponList(this.pageNo, this.usedStatus);
    }
}
