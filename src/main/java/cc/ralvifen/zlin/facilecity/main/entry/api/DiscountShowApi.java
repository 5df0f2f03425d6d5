/*
 * Builds the paged discount-goods request sent to HttpService.discountShow, with the constructor
 * passing false to setShowProgress and setCancel.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.Discount;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 折扣商品首页展示
 */

public class DiscountShowApi extends BaseEntity<List<Discount>> {
    /**
     * pageNo and row both default to 1, so a request made without either setter asks for page 1
     * with row 1.
     */
    private int pageNo=1;
    private int row=1;

    public DiscountShowApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.discountShow(pageNo,row);
    }
}
