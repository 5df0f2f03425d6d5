/*
 * Builds the request that sends a registration verification code for a phone number, yielding a
 * BaseResultEntity. The number is paired with the token and typed text of an image captcha. The
 * three setters store values that getObservable passes positionally to HttpService.registCaptcha,
 * and any left unset go out as empty strings.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 发送用户注册验证码
 */

public class RegistCaptchaApi extends BaseEntity<BaseResultEntity>{
    /**
     * 用户注册的手机号
     */
    private String userName = "";
    /**
     * 图形验证码对应的验证码token
     */
    private String imageCaptchaToken= "";
    /**
     * 图形验证码中显示的文字内容
     */
    private String imageCaptchaCode = "";

    public RegistCaptchaApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在发送验证码...");
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setImageCaptchaToken(String imageCaptchaToken) {
        this.imageCaptchaToken = imageCaptchaToken;
    }

    public void setImageCaptchaCode(String imageCaptchaCode) {
        this.imageCaptchaCode = imageCaptchaCode;
    }

    /**
     * Arguments go in the order userName, token, code. All three are String, so swapping the two
     * captcha values would still compile.
     */
    @Override
    public Observable getObservable(HttpService service) {
        Observable observable = service.registCaptcha(
                userName,
                imageCaptchaToken,
                imageCaptchaCode
        );
        return observable;
    }
}
