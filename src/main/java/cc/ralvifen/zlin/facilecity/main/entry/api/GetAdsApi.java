/*
 * Asks HttpService.getAds for a list of Ads, with no parameters to fill in first.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.app.abby.xbanner.Ads;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

public class GetAdsApi extends BaseEntity<List<Ads>> {
    public GetAdsApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        // Passes false to both setShowProgress and setCancel, the pair of calls that stands in for
        // setDialogTitle in the requests here that set no title.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getAds();
    }
}
