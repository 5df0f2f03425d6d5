/*
 * Submits a password change through HttpService.modifyPass, sending the old password, the new one
 * and the repeated new one.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class ModifyPassApi extends BaseEntity<BaseResultEntity> {

    /**
     * These fields have no initializers and so are null until their setters run.
     */
    private String oldPassWord;
    private String passWord;
    private String rePassWord;

    public void setOldPassWord(String oldPassWord) {
        this.oldPassWord = oldPassWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setRePassWord(String rePassWord) {
        this.rePassWord = rePassWord;
    }

    public ModifyPassApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("提交新密码");
    }


    /**
     * No check is made here that passWord and rePassWord match. Both are forwarded as given, along
     * with oldPassWord, in that order.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.modifyPass(this.oldPassWord, this.passWord, this.rePassWord);
    }
}
