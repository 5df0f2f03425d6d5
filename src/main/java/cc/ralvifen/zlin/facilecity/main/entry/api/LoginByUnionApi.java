/*
 * Performs a login through a third-party account and returns LoginInfo. The caller sets the
 * openId, unionId, nickname, image, sex and type of the linked account plus the same device and
 * app details LoginApi uses. getObservable then hands all twelve values to
 * HttpService.loginByUnion.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.LoginInfo;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class LoginByUnionApi extends BaseEntity<LoginInfo> {

    /**
     * String fields default to "", so an unset text value is sent empty rather than null.
     */
    private String openId = "";
    private String unionId = "";
    private String unionNick = "";
    private String unionImage = "";
    /**
     * unionSex, unionType and usePl are primitive ints, so any of them left unset is sent as 0.
     */
    private int unionSex;
    private int unionType;
    private String device = "";
    private String deviceSysVersion = "";
    private String deviceCode = "";
    private String channelId = "";
    private int usePl;
    private String appVersion = "";

    public LoginByUnionApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setDialogTitle("正在登录账号...");
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUnionNick(String unionNick) {
        this.unionNick = unionNick;
    }

    public void setUnionImage(String unionImage) {
        this.unionImage = unionImage;
    }

    public void setUnionSex(int unionSex) {
        this.unionSex = unionSex;
    }

    public void setUnionType(int unionType) {
        this.unionType = unionType;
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

    public void setUsePl(int usePl) {
        this.usePl = usePl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The twelve arguments follow field declaration order, six account values then six device
     * values. Reordering fields or parameters on either side would silently shift values between
     * same-typed slots, such as unionSex and unionType.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.loginByUnion(this.openId, this.unionId, this.unionNick, this.unionImage, this.unionSex, this.unionType,
                this.device, this.deviceSysVersion, this.deviceCode, this.channelId, this.usePl, this.appVersion);
    }
}
