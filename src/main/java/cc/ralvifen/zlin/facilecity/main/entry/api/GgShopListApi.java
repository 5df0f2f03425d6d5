/*
 * Requests one page of GGShopInfo entries. The caller sets cityId, isWdgw, pageNo and row, then
 * getObservable passes them to HttpService.ggShopList in that order, which must match that
 * method's parameters.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.GGShopInfo;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

public class GgShopListApi extends BaseEntity<List<GGShopInfo>> {

    /**
     * These are primitive fields, so any value left unset is sent as 0. For example, a caller that
     * sets only cityId sends isWdgw 0, pageNo 0 and row 0.
     */
    private long cityId;
    private int isWdgw;
    private int pageNo;
    private int row;

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setIsWdgw(int isWdgw) {
        this.isWdgw = isWdgw;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRow(int row) {
        this.row = row;
    }

    /**
     * This is the only request in this package whose constructor neither sets a dialog title nor
     * calls setShowProgress or setCancel, so every base setting stays at the BaseEntity default.
     */
    public GgShopListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.ggShopList(this.cityId, this.isWdgw, this.pageNo, this.row);
    }
}
