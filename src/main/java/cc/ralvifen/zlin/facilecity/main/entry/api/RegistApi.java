/*
 * Submits a registration to HttpService.regist using a user name, password and captcha filled in
 * by the setters. It has the same fields and flow as FindPassWordApi but calls a different service
 * method and sets a different dialog title.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class RegistApi extends BaseEntity<BaseResultEntity> {

    /**
     * Each field starts as "", so any value that is not set is sent as an empty string.
     */
    private String userName = "";
    private String passWord = "";
    private String captcha = "";

    public RegistApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("正在提交注册信息...");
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
     * The arguments go out in field order, user name, password and captcha, which must match the
     * parameters of HttpService.regist.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.regist(this.userName, this.passWord, this.captcha);
    }
}
