/*
 * Fetches the server time as a SystemTime through the parameterless HttpService.serverTime, and
 * the class holds no fields.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.SystemTime;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取服务器时间
 */

public class ServerTimeApi extends BaseEntity<SystemTime> {

    /**
     * Configures the base with setShowProgress(false) and setCancel(false) rather than a dialog
     * title. With no fields to fill, getObservable can be called right after construction.
     */
    public ServerTimeApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService service) {
        Observable observable = service.serverTime();
        return observable;
    }
}
