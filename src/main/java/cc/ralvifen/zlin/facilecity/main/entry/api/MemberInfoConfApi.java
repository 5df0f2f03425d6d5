/*
 * Fetches a ShareItem from HttpService.memberInfoConf. The request has no parameters, and the
 * constructor turns off both setShowProgress and setCancel.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.ShareItem;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class MemberInfoConfApi extends BaseEntity<ShareItem> {


    /**
     * The constructor sets no dialog title; passing false to both flags is its whole setup.
     */
    public MemberInfoConfApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.memberInfoConf();
    }
}
