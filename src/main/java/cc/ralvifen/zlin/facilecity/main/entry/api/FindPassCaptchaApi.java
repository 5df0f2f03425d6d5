/*
 * Builds the request for a password-recovery verification code. The caller stores the account's
 * phone number with the image captcha's token and typed text, and getObservable forwards them to
 * HttpService.findPassCaptcha, whose result is only the base status entity.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 找回密码时发送验证码
 */

public class FindPassCaptchaApi extends BaseEntity<BaseResultEntity> {
    /**
     * 找回密码的手机号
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

    public FindPassCaptchaApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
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
        // The token and the typed text are the pair from one captcha image. Each value is read
        // when this runs, and one never set goes out as an empty string.
        return service.findPassCaptcha(userName, imageCaptchaToken, imageCaptchaCode);
    }
}
