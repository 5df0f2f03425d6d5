/*
 * Builds a parameterless request through HttpService.findImageCaptcha, typed for an ImageCaptcha
 * result, with false passed to setShowProgress and setCancel.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.ImageCaptcha;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取图形验证码
 */

public class FindImageCaptchaApi extends BaseEntity<ImageCaptcha> {
    public FindImageCaptchaApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.findImageCaptcha();
    }
}
