/*
 * Fetches user information as a UserInfo through the parameterless HttpService.userInfo, and the
 * class holds no fields.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.UserInfo;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取用户信息
 */
public class UserInfoApi extends BaseEntity<UserInfo> {

    /**
     * Forwards the listener and activity to BaseEntity and sets the dialog title text for this
     * request.
     */
    public UserInfoApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在获取用户信息...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        Observable observable = service.userInfo();
        return observable;
    }
}
