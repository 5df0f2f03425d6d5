/*
 * Handles sign-in either by phone and password or by third-party authorization through UMShareAPI,
 * then fetches the user profile and finishes with result 1. Phone login validates the inputs with
 * check, hashes the password with MD5 and sends LoginApi. Social login copies the profile returned
 * to umAuthListener into shared fields and sends LoginByUnionApi. A "BindPhone" broadcast opens
 * BindPhoneActivity with request 8, and its result sends RegistByUnionApi using those same fields.
 * Each success callback saves the session to preferences, calls BaseActivity.update, then runs
 * UserInfoApi, which stores the profile through userInfoDb.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.application.MineApplication;
import cc.ralvifen.zlin.facilecity.main.db.UserInfoDb;
import cc.ralvifen.zlin.facilecity.main.entry.LoginInfo;
import cc.ralvifen.zlin.facilecity.main.entry.UserInfo;
import cc.ralvifen.zlin.facilecity.main.entry.api.LoginApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.LoginByUnionApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.RegistByUnionApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.UserInfoApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

/** 用户登录 */
public class LoginActivity extends BaseActivity {

  @Bind(R.id.logo)
  ImageView logo;
  @Bind(R.id.login_name)
  EditText loginName;
  @Bind(R.id.login_pass)
  EditText loginPass;

  /**
   * This value is sent as-is in all three login requests. It stays empty until READ_PHONE_STATE is
   * held and getDeviceId has been read.
   */
  private String deviceCode = "";
  private TelephonyManager telephonyManager;
  private UMShareAPI umShareAPI;
  /**
   * Opened on the default Realm instance in onCreate and closed in onDestroy.
   */
  private UserInfoDb userInfoDb;
  private ProgressDialog progressDialog;

  /**
   * Kept as a field so that onDestroy can unregister the same instance that onCreate registered.
   */
  private BindPhoneReceiver mBindPhoneReceiver;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_login);
    ButterKnife.bind(this);

    ViewGroup.LayoutParams params = logo.getLayoutParams();
    // The logo is made square with a side of W * 220 / 1080, truncated to an int. For example, W =
    // 1080 gives 220, and W = 720 gives 146.67, which becomes 146.
    params.height = (int) (W * 220.0f / 1080.0f);
    params.width = (int) (W * 220.0f / 1080.0f);
    logo.setLayoutParams(params);
    // Prefills the inputs with the values that the success callbacks saved after the last login.
    loginName.setText(PreferenceUtil.readStringValue(context, "loginName"));
    loginPass.setText(PreferenceUtil.readStringValue(context, "loginPass"));

    telephonyManager = (TelephonyManager) getBaseContext().getSystemService(TELEPHONY_SERVICE);
    umShareAPI = UMShareAPI.get(this);
    UMShareConfig config = new UMShareConfig();
    config.isNeedAuthOnGetUserInfo(true);
    umShareAPI.setShareConfig(config);
    userInfoDb = new UserInfoDb(Realm.getDefaultInstance());

    // Resets the stored session when the screen opens. Until some login succeeds, userId is 0 and
    // sessionId is empty.
    PreferenceUtil.saveLongValue(context, "userId", 0L);                                            //用户id
    PreferenceUtil.saveStringValue(context, "sessionId", "");                                       //请求密钥

    update(this);
    mBindPhoneReceiver = new BindPhoneReceiver();
    // The action string must match the one the broadcaster uses. The registration is paired with
    // unregisterReceiver in onDestroy.
    registerReceiver(mBindPhoneReceiver, new IntentFilter("BindPhone"));
    // On API 23 and above this may only start a permission request; deviceCode is then filled
    // later in onRequestPermissionsResult.
    getPermissions();
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("LoginActivity");
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("LoginActivity");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    userInfoDb.close();
    userInfoDb = null;
    if (mBindPhoneReceiver != null) {
      unregisterReceiver(mBindPhoneReceiver);
      mBindPhoneReceiver = null;
    }
  }

  /**
   * Checks run in order and stop at the first failure, so only one toast is shown. String.matches
   * must match the whole phone text against MineApplication.PHONE_NUMBER_REG. The password is only
   * checked for being non-empty.
   */
  private boolean check() {
    if (loginName.getText().toString().isEmpty()) {
      SCToastUtil.showToast(LoginActivity.this, "请输入手机号");
      return false;
    }
    if (!loginName.getText().toString().matches(MineApplication.PHONE_NUMBER_REG)) {
      SCToastUtil.showToast(this, "手机号错误");
      return false;
    }
    if (loginPass.getText().toString().isEmpty()) {
      SCToastUtil.showToast(LoginActivity.this, "请输入密码");
      return false;
    }
    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Like the back button, the back key finishes with result 10, which differs from the 1 set
    // after a successful login.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(10);
      finish();
      return true;
    } else {
      return false;
    }
  }

  @OnClick({R.id.back, R.id.forget, R.id.login, R.id.register, R.id.app_rule, R.id.login_wx, R.id.login_qq})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.login_qq:
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage("正在授权QQ登录...");
        if (!progressDialog.isShowing()) {
          progressDialog.show();
        }
        // Set before the asynchronous authorization starts, because LoginByUnionApi and
        // RegistByUnionApi read unionType later.
        unionType = 2;
        umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
        break;
      case R.id.login_wx:
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage("正在授权微信登录...");
        if (!progressDialog.isShowing()) {
          progressDialog.show();
        }
        unionType = 1;
        umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
        break;
      case R.id.app_rule:
        Intent intent_rule = new Intent(LoginActivity.this, WebActivity.class);
        // WebActivity receives the page address and title through the "webUrl" and "webTitle"
        // extras.
        intent_rule.putExtra("webUrl", "https://www.shop-portal.example/h5/buyer_reg_protocol.html");
        intent_rule.putExtra("webTitle", "用户协议");
        startActivity(intent_rule);
        break;
      case R.id.login:
        if (check()) {
          LoginApi();
        }
        break;
      case R.id.register:
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        // Register and forgot-password share request code 1. When either returns result 1,
        // onActivityResult fills in the credentials it sends back and logs in.
        startActivityForResult(intent, 1);
        break;
      case R.id.forget:
        Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
        // The "isFind" extra reuses RegisterActivity for password recovery instead of
        // registration.
        intent1.putExtra("isFind", true);
        startActivityForResult(intent1, 1);
        break;
      case R.id.back:
        setResult(10);
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 1 logs in with the returned credentials without running check. Request 8 registers
    // the social account using the phone number and code from BindPhoneActivity. Any other result
    // is forwarded to UMShareAPI, which handles the results of the authorization screens.
    if (requestCode == 1 && resultCode == 1) {
      loginName.setText(data.getStringExtra("loginName"));
      loginPass.setText(data.getStringExtra("loginPass"));
      LoginApi();
    } else if (requestCode == 8 && resultCode == 1) {
      RegistByUnionApi(data.getStringExtra("loginName"), data.getStringExtra("loginCode"));
    } else {
      UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
  }


  private int unionType = 0;                                                                         //1：微信 2：qq
  /**
   * These fields start as empty strings and are overwritten by each successful authorization. Both
   * union requests read them, including a later RegistByUnionApi started from a broadcast.
   */
  String openId="", unionId="", nickName="", unionImage="";
  int unionSex = 0;

  private UMAuthListener umAuthListener = new UMAuthListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {
      // This runs when the platform flow starts, before any profile data has arrived.
      SCToastUtil.showToast(context, "授权成功，正在登录中...");
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      // Only action 2 is treated as a usable profile. Any other action dismisses the dialog and
      // shows a failure toast.
      if (action == 2) {
        if ("QQ".equals(platform.name())) {
          nickName = data.get("screen_name");
          unionImage = data.get("profile_image_url");
          // The value "女" maps to 0 and any other gender value maps to 1; for example, "男" gives
          // 1.
          if (data.get("gender").equals("女")) unionSex = 0;
          else unionSex = 1;
          openId = data.get("openid");
          // The QQ branch sends an empty unionId, while the WEIXIN branch copies the "unionid"
          // entry.
          unionId = "";
        } else if ("WEIXIN".equals(platform.name())) {
          nickName = data.get("screen_name");
          unionImage = data.get("profile_image_url");
          if (data.get("gender").equals("女")) unionSex = 0;
          else unionSex = 1;
          openId = data.get("openid");
          unionId = data.get("unionid");
        }
        // This runs for any platform name. A name other than the two above leaves the fields from
        // the previous authorization in place.
        LoginByUnionApi();
      } else {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        SCToastUtil.showToast(context, "获取用户信息失败");
      }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
      // Errors and cancellations only close the dialog; no toast is shown.
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }
  };

  //收到绑定手机广播后打开绑定手机页面
  private class BindPhoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Any broadcast matching the "BindPhone" filter opens the page; the received intent's
      // contents are not read.
      Intent intent1 = new Intent(LoginActivity.this, BindPhoneActivity.class);
      startActivityForResult(intent1, 8);
    }
  }

  private void LoginByUnionApi() {
    LoginByUnionApi loginByUnionApi = new LoginByUnionApi(new HttpOnNextListener<LoginInfo>() {
      @Override
      public void onNext(LoginInfo loginInfo) {
        // The login name and password saved below are the current text of the input fields, not
        // values from the social profile.
        PreferenceUtil.saveLongValue(BaseActivity.context, "userId", loginInfo.getId());
        PreferenceUtil.saveStringValue(BaseActivity.context, "sessionId", loginInfo.getSessionId());
        PreferenceUtil.saveStringValue(BaseActivity.context, "userName", loginInfo.getUserName());
        PreferenceUtil.saveStringValue(BaseActivity.context, "loginName", loginName.getText().toString());
        PreferenceUtil.saveStringValue(BaseActivity.context, "loginPass", loginPass.getText().toString());

        // Preferences are written first, then update runs, then the profile fetch, whose success
        // finishes the activity.
        BaseActivity.update(LoginActivity.this);
        UserInfoApi();
      }

      @Override
      public void onError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      }
    }, this);
    // The stored profile fields are sent as they stand; if no authorization has completed yet,
    // they are empty strings and 0.
    loginByUnionApi.setOpenId(openId);
    loginByUnionApi.setUnionId(unionId);
    loginByUnionApi.setUnionNick(nickName);
    loginByUnionApi.setUnionImage(unionImage);
    loginByUnionApi.setUnionSex(unionSex);
    loginByUnionApi.setUnionType(unionType);

    loginByUnionApi.setDeviceSysVersion(Build.VERSION.RELEASE);
    loginByUnionApi.setDevice("android");
    loginByUnionApi.setDeviceCode(deviceCode);
    loginByUnionApi.setChannelId(PreferenceUtil.readStringValue(context, "channelId"));
    // usePl is 2 in all three login requests.
    loginByUnionApi.setUsePl(2);
    loginByUnionApi.setAppVersion(MineApplication.versionName);
    HttpManager.getInstance().doHttpDeal(loginByUnionApi);
  }

  /**
   * Sends the same social profile and device fields as LoginByUnionApi, plus the phone number and
   * code from BindPhoneActivity.
   */
  private void RegistByUnionApi(String phone, String code) {
    RegistByUnionApi registByUnionApi = new RegistByUnionApi(new HttpOnNextListener<LoginInfo>() {
      @Override
      public void onNext(LoginInfo loginInfo) {
        PreferenceUtil.saveLongValue(BaseActivity.context, "userId", loginInfo.getId());
        PreferenceUtil.saveStringValue(BaseActivity.context, "sessionId", loginInfo.getSessionId());
        PreferenceUtil.saveStringValue(BaseActivity.context, "userName", loginInfo.getUserName());
        PreferenceUtil.saveStringValue(BaseActivity.context, "loginName", loginName.getText().toString());
        PreferenceUtil.saveStringValue(BaseActivity.context, "loginPass", loginPass.getText().toString());

        BaseActivity.update(LoginActivity.this);
        UserInfoApi();
      }

      @Override
      public void onError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      }
    }, this);

    registByUnionApi.setOpenId(openId);
    registByUnionApi.setUnionId(unionId);
    registByUnionApi.setUnionNick(nickName);
    registByUnionApi.setUnionImage(unionImage);
    registByUnionApi.setUnionSex(unionSex);
    registByUnionApi.setUnionType(unionType);

    registByUnionApi.setDeviceSysVersion(Build.VERSION.RELEASE);
    registByUnionApi.setDevice("android");
    registByUnionApi.setDeviceCode(deviceCode);
    registByUnionApi.setChannelId(PreferenceUtil.readStringValue(context, "channelId"));
    registByUnionApi.setUsePl(2);
    registByUnionApi.setAppVersion(MineApplication.versionName);

    registByUnionApi.setUserName(phone);
    registByUnionApi.setCaptcha(code);
    HttpManager.getInstance().doHttpDeal(registByUnionApi);
  }

  //用户登录
  private void LoginApi() {
    LoginApi loginApi = new LoginApi(new HttpOnNextListener<LoginInfo>() {
      @Override
      public void onNext(LoginInfo loginInfo) {
        PreferenceUtil.saveLongValue(BaseActivity.context, "userId", loginInfo.getId());
        PreferenceUtil.saveStringValue(BaseActivity.context, "sessionId", loginInfo.getSessionId());
        PreferenceUtil.saveStringValue(BaseActivity.context, "userName", loginInfo.getUserName());
        PreferenceUtil.saveStringValue(BaseActivity.context, "loginName", loginName.getText().toString());
        PreferenceUtil.saveStringValue(BaseActivity.context, "loginPass", loginPass.getText().toString());

        BaseActivity.update(LoginActivity.this);
        UserInfoApi();
      }
    }, this);

    loginApi.setUserName(loginName.getText().toString());
    // The password is sent as the MD5 hex digest of the typed text, not as the text itself.
    loginApi.setPassWord(MD5(loginPass.getText().toString()));
    loginApi.setDeviceSysVersion(Build.VERSION.RELEASE);
    loginApi.setDevice("android");
    loginApi.setDeviceCode(deviceCode);
    loginApi.setChannelId(PreferenceUtil.readStringValue(context, "channelId"));
    loginApi.setUsePl(2);
    loginApi.setAppVersion(MineApplication.versionName);
    HttpManager.getInstance().doHttpDeal(loginApi);
  }

  //获取用户信息接口
  private void UserInfoApi() {
    UserInfoApi userInfoApi = new UserInfoApi(new HttpOnNextListener<UserInfo>() {
      @Override
      public void onNext(UserInfo userInfo) {
        // Saving the profile, setting result 1 and finishing happen only here, so the caller sees
        // result 1 only after the profile request succeeds.
        userInfoDb.saveUserInfo(userInfo);
        setResult(1);
        finish();
      }
    }, this);
    HttpManager.getInstance().doHttpDeal(userInfoApi);
  }

  /**
   * 字符串MD5加密
   * @param s 原字符串
   * @return MD5加密后的字符串
   */
  private String MD5(String s) {
    // The lookup table uses uppercase letters, so the digest comes out in uppercase hex. For
    // example, "abc" gives 900150983CD24FB0D6963F7D28E17F72.
    char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
      'A', 'B', 'C', 'D', 'E', 'F'};
    try {
      // getBytes uses the platform's default charset, so non-ASCII passwords hash according to
      // that encoding.
      byte[] btInput = s.getBytes();
      // 获得MD5摘要算法的 MessageDigest 对象
      MessageDigest mdInst = MessageDigest.getInstance("MD5");
      // 使用指定的字节更新摘要
      mdInst.update(btInput);
      // 获得摘要
      byte[] md = mdInst.digest();
      // 把摘要转换成十六进制的字符串形式
      int j = md.length;
      // Each digest byte becomes two characters, so the 16-byte MD5 digest yields 32 characters.
      char str[] = new char[j * 2];
      int k = 0;
      for (int i = 0; i < j; i++) {
        byte byte0 = md[i];
        // The byte is sign-extended to an int before the shift, so the & 0xf mask is needed. For
        // example, byte 0xA5 (-91) becomes 0xFFFFFFA5; >>> 4 gives 0x0FFFFFFA, and & 0xf gives
        // 0xA, which maps to 'A', while the low nibble gives '5'.
        str[k++] = hexDigits[byte0 >>> 4 & 0xf];
        str[k++] = hexDigits[byte0 & 0xf];
      }
      return new String(str);
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception returns null, and that null is passed to setPassWord.
      return null;
    }
  }

  @TargetApi(23)
  private void getPermissions() {
    // Below API 23 the permission is granted at install time, so the identifier is read directly.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
      deviceCode = telephonyManager.getDeviceId();//这个方法 唯一标识 需要获取READ_PHONE_STATE权限的信息
    } else {
      ArrayList<String> permissionList = new ArrayList<>();
      if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
        != PackageManager.PERMISSION_GRANTED) {
        permissionList.add(Manifest.permission.READ_PHONE_STATE);
      }
      if (permissionList.size() > 0) {//有权限没有通过需要申请
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        // The request is asynchronous; deviceCode stays empty until onRequestPermissionsResult
        // reads it.
        requestPermissions(permissions, 0x7F);
      } else {
        //说明权限都已经通过
        deviceCode = telephonyManager.getDeviceId();//这个方法 唯一标识 需要获取READ_PHONE_STATE权限的信息
      }
    }
  }

  /**
   * 权限申请结果：全部授予时读取设备标识，否则提示用户
   */
  @TargetApi(23)
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean isAllGranted = true;
    //判断是否所有的权限都已经授予了
    for (int i = 0; i < grantResults.length; i++) {
      // The value -1 is PackageManager.PERMISSION_DENIED. An empty grantResults array leaves
      // isAllGranted true.
      if (grantResults[i] == -1) {
        isAllGranted = false;
      }
    }
    if (isAllGranted) {
      // This re-check covers the empty-array case above, where nothing was actually granted; in
      // that case the method returns without reading the identifier.
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        return;
      }
      deviceCode = telephonyManager.getDeviceId();
    } else {
      // 若是权限被拒绝
      SCToastUtil.showToast(context, "开通权限后，获取手机信息");
    }
  }
}
