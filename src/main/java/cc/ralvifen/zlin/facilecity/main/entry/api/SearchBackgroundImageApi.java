/*
 * Fetches the home page background image as a String through the parameterless
 * HttpService.searchBackgroundImage.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取首页的背景图片
 */

public class SearchBackgroundImageApi extends BaseEntity<String>{
    /**
     * Sets no dialog title, unlike the detail requests. Instead it calls setCancel(false) and
     * setShowProgress(false) on the base.
     */
    public SearchBackgroundImageApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(HttpService service) {
        Observable observable = service.searchBackgroundImage();
        return observable;
    }
}
