/*
 * Builds the paged request for one shop's cash coupon batches, typed for a list result; callers
 * set shopId and pageNo, then getObservable passes both to HttpService.cashCouponBatchList.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.CashCouponBatch;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 商家优惠券列表
 */

public class CashCouponBatchListApi extends BaseEntity<List<CashCouponBatch>> {
    /**
     * Both parameters are boxed and start null, so each setter must run before getObservable;
     * there is no page default here, unlike DiscountShowApi.
     */
    private Long shopId;
    private Integer pageNo;

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public CashCouponBatchListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("正在加载优惠券信息...");
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.cashCouponBatchList(shopId, pageNo);
    }
}
