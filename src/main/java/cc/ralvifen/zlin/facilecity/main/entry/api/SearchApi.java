/*
 * Builds a paged search request that yields a list of SearchRent, and lets callers choose only the
 * page and the city. getObservable passes those two fields to HttpService.search together with
 * four fixed arguments.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.SearchRent;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

public class SearchApi extends BaseEntity<List<SearchRent>> {


    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    private int pageNo;

    private long cityId;

    public SearchApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The third to sixth arguments are constants (an empty string, -1, 0 and 100), so a caller
        // needing other values must change this call. pageNo and cityId are primitives and default
        // to 0 when unset.
        Observable observable = service.search(
                pageNo,
                "",
                cityId,
                -1,
                0,
                100
        );
        return observable;
    }
}
