/*
 * Sends an account-and-password login and expects LoginInfo back. The setters gather the
 * credentials, device details, channel, usePl and app version, and getObservable forwards all
 * eight values to HttpService.login. A dialog title is set in the constructor.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.LoginInfo;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 账号密码登录
 */
public class LoginApi extends BaseEntity<LoginInfo> {

    /**
     * Every String field starts as "", so an unset string goes out empty rather than null.
     */
    private String userName = "";
    private String passWord = "";
    private String device = "";
    private String deviceSysVersion = "";
    private String deviceCode = "";
    private String channelId = "";
    /**
     * usePl is a boxed Integer with no initializer, so it is null until setUsePl runs.
     * LoginByUnionApi uses a primitive int that defaults to 0 instead.
     */
    private Integer usePl;
    private String appVersion = "";

    public LoginApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("正在登录账号...");
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceSysVersion(String deviceSysVersion) {
        this.deviceSysVersion = deviceSysVersion;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUsePl(Integer usePl) {
        this.usePl = usePl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The arguments follow the declaration order of the fields, and this order has to match the
     * parameter order of HttpService.login.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.login(this.userName, this.passWord, device, deviceSysVersion, deviceCode, channelId, usePl, appVersion);
    }
}
