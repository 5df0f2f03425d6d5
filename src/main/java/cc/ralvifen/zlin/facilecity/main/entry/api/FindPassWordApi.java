/*
 * Builds the password-reset request. Callers fill in the user name, new password and captcha
 * through the setters, then call getObservable, which passes all three to HttpService.findPassWord
 * in that order. The constructor only adds a dialog title to the base setup.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class FindPassWordApi extends BaseEntity<BaseResultEntity> {

    /**
     * All three fields start as empty strings, so a setter that is never called sends "" rather
     * than null.
     */
    private String userName = "";
    private String passWord = "";
    private String captcha = "";

    public FindPassWordApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("正在更新新密码...");
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    /**
     * Reads the fields when it is called, so every setter must run first; a later setter call only
     * affects later calls.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.findPassWord(this.userName, this.passWord, this.captcha);
    }
}
