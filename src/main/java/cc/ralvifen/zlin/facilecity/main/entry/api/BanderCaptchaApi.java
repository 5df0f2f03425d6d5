/*
 * Builds the request that sends a verification code to a phone number being bound after a
 * third-party login. The three setters store the phone number and the image captcha's token and
 * typed text, and getObservable passes them to HttpService.banderCaptcha.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 第三方登录绑定手机号时发送验证码
 */

public class BanderCaptchaApi extends BaseEntity<BaseResultEntity> {
    /**
     * 绑定的手机号
     */
    private String userName = "";
    /**
     * 图形验证码对应的验证码token
     */
    private String imageCaptchaToken = "";
    /**
     * 图形验证码中显示的文字内容
     */
    private String imageCaptchaCode = "";

    public BanderCaptchaApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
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

    @Override
    public Observable getObservable(HttpService service) {
        // The arguments go in the order phone, token, code. A field left unset is sent as an empty
        // string.
        return service.banderCaptcha(userName, imageCaptchaToken, imageCaptchaCode);
    }
}
