/*
 * Builds the registration request used when a third-party login finds no existing account, and
 * yields a LoginInfo result through BaseEntity. Callers fill the fields through the setters.
 * getObservable then hands all fourteen values in one positional call to
 * HttpService.registByUnion. The string fields start as empty strings, so unset ones travel as "".
 * userName and captcha have no initializer and stay null until set, and the int fields start at 0.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.LoginInfo;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 第三方登录后无账号时通过此方法注册
 */

public class RegistByUnionApi extends BaseEntity<LoginInfo> {
    /**
     * 第三方平台的开发账号ID。
     */
    private String openId = "";

    /**
     * 第三方平台的唯一用户ID。
     */
    private String unionId = "";

    /**
     * 第三方平台的用户昵称。
     */
    private String unionNick = "";

    /**
     * 第三方平台的用户头像。
     */
    private String unionImage = "";

    /**
     * 性别。枚举：男、女、保密。
     */
    private int unionSex;

    /**
     * 0 QQ  1 微博  2 微信
     */
    private int unionType;

    /**
     * 设备名称
     */
    private String device = "";

    /**
     * 设备sys系统版本
     */
    private String deviceSysVersion = "";

    /**
     * 设备的唯一标识码
     */
    private String deviceCode = "";

    /**
     * channel Id 发布渠道的唯一标识码。对于android和ios是应用商店。对于微信等社交工具则是对于应用分配的id
     */
    private String channelId = "";

    /**
     * 是否启动alarm推送。0 不推送 1推送
     */
    private int usePl;

    /**
     * app版本
     */
    private String appVersion = "";

    /**
     * 用户编号，手机号或邮箱地址。
     */
    private String userName;

    /**
     * 用户短信验证码。短信验证码输入正确后才能继续进行操作。
     */
    private String captcha;

    /**
     * Passes the listener and activity to BaseEntity unchanged, then sets the dialog title to the
     * logging-in text.
     */
    public RegistByUnionApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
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

    /**
     * The value is forwarded untouched. If this is never called it stays 0, which the field
     * comment maps to QQ.
     */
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

    /**
     * If this is never called, usePl stays 0, the value the field comment gives for no push.
     */
    public void setUsePl(int usePl) {
        this.usePl = usePl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    /**
     * Reads the fields at call time, so every setter must run before this. The argument order must
     * match the parameter order of registByUnion exactly. All fourteen values are positional and
     * several share the type String or int, so swapping two of them would still compile.
     */
    @Override
    public Observable getObservable(HttpService service) {
        Observable observable = service.registByUnion(openId,
                unionId, unionNick, unionImage, unionSex, unionType, device, deviceSysVersion,
                deviceCode, channelId, usePl, appVersion, userName, captcha
        );
        return observable;
    }
}
