/*
 * Submits the user's new head logo and nickname through HttpService.modifyMyInfo and expects a
 * BaseResultEntity. Both values are read from fields at the moment getObservable is called.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 用户修改个人资料
 */
public class ModifyMyInfoApi extends BaseEntity<BaseResultEntity> {

    /**
     * Neither field has an initializer, so an unset headLogo or nickName is passed as null. The
     * login and registration requests default to "" instead.
     */
    private String headLogo;
    private String nickName;

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public ModifyMyInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("上传用户信息...");
    }


    /**
     * The head logo goes first and the nickname second, matching the order of the fields.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.modifyMyInfo(this.headLogo, this.nickName);
    }
}
