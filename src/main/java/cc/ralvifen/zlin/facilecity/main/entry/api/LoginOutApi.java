/*
 * Logs the current account out by calling HttpService.loginOut, which takes no parameters, and
 * yields a BaseResultEntity.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 退出账号
 */
public class LoginOutApi extends BaseEntity<BaseResultEntity> {


    public LoginOutApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        // The dialog title is the only change this constructor makes after super.
        setDialogTitle("正在退出账号...");
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.loginOut();
    }
}
