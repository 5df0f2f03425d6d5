/*
 * Fetches a List<Ads> through HttpService.getAppNoIndex. It takes no parameters and has the same
 * result type and base settings as GetAdsApi.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.app.abby.xbanner.Ads;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

public class GetAppNoIndexApi extends BaseEntity<List<Ads>> {
    public GetAppNoIndexApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        // Sets setShowProgress and setCancel to false, as GetAdsApi does, instead of giving a
        // dialog title.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getAppNoIndex();
    }
}
