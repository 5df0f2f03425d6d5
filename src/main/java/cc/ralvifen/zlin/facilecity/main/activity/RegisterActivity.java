/*
 * Drives one screen used both for registering a new account and, when the launching intent carries
 * isFind true, for resetting a password. On creation it loads an image captcha, and the user must
 * type its code before asking for an SMS code. That SMS request sends the captcha token and the
 * typed code together and, on success, starts the countdown on the TimeButton. Submitting runs
 * check() and then either the register or the reset request. Success returns the phone number and
 * password to the caller with result code 1 and closes the screen.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.application.MineApplication;
import cc.ralvifen.zlin.facilecity.main.entry.ImageCaptcha;
import cc.ralvifen.zlin.facilecity.main.entry.api.FindImageCaptchaApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.FindPassCaptchaApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.FindPassWordApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.RegistApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.RegistCaptchaApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.views.TimeButton;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.logo)
    ImageView logo;
    @Bind(R.id.login_name)
    EditText loginName;
    @Bind(R.id.image_number)
    EditText imageNumber;
    @Bind(R.id.captcha)
    ImageView captcha;
    @Bind(R.id.login_code)
    EditText loginCode;
    @Bind(R.id.get_code)
    TimeButton getCode;
    @Bind(R.id.login_pass)
    EditText loginPass;
    /**
     * Latest captcha response, replaced by every call to FindImageCaptchaApi. Its token goes with
     * each SMS-code request, so a request uses the token of the most recently received captcha.
     */
    private ImageCaptcha imageCaptcha;
    @Bind(R.id.pass_text)
    TextView passText;

    @Bind(R.id.register)
    TextView register;
    @Bind(R.id.app_rule)
    TextView appRule;

    /**
     * Set once in onCreate from the isFind extra, defaulting to false. The click handler reads it
     * to choose between the reset calls and the register calls.
     */
    private boolean isFind = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register);
        ButterKnife.bind(this);
        ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
        // The logo is a square whose side scales W by 220/1080. A W of 720 gives 720*220/1080 =
        // 146.67, cast down to 146; a W of 1080 gives exactly 220.
        layoutParams.height = (int) (W * 220.0f / 1080.0f);
        layoutParams.width = (int) (W * 220.0f / 1080.0f);
        logo.setLayoutParams(layoutParams);
        // Hands the saved state to the TimeButton, then sets its label before and after counting
        // and a length of 3*60*1000 = 180000 ms.
        getCode.onCreate(savedInstanceState);
        getCode.setTextAfter("秒").setTextBefore("获取校验码").setLenght(3 * 60 * 1000L);
        isFind = getIntent().getBooleanExtra("isFind", false);
        // The same layout serves both modes: the labels change, and the user-agreement link is
        // hidden when resetting.
        passText.setText(isFind ? "新密码" : "密码");
        register.setText(isFind ? "修改密码" : "注册");
        appRule.setVisibility(isFind ? View.GONE : View.VISIBLE);
        // Loads the first captcha right away so that an SMS request has a token to send.
        FindImageCaptchaApi();
    }


    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
    }


    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 检查信息
     */
    private boolean check() {
        // Checks run in order and stop at the first failure, each showing its own toast. The
        // password needs at least 6 characters, so 5 fails and 6 passes.
        if (loginName.getText().toString().isEmpty()) {
            SCToastUtil.showToast(RegisterActivity.this, "请输入手机号");
            return false;
        }
        if (!loginName.getText().toString().matches(MineApplication.PHONE_NUMBER_REG)) {
            SCToastUtil.showToast(RegisterActivity.this, "手机号错误");
            return false;
        }
        if (loginCode.getText().toString().isEmpty()) {
            SCToastUtil.showToast(RegisterActivity.this, "请输入校验码");
            return false;
        }
        if (loginPass.getText().toString().isEmpty()) {
            SCToastUtil.showToast(RegisterActivity.this, "请输入密码");
            return false;
        }
        if (loginPass.getText().toString().length() < 6) {
            SCToastUtil.showToast(RegisterActivity.this, "密码长度大于6");
            return false;
        }
        // Compares the entry with the value stored in preferences under loginPass. A match blocks
        // the submission only when resetting.
        if (isFind && TextUtils.equals(loginPass.getText().toString(), PreferenceUtil.readStringValue(RegisterActivity.this, "loginPass"))) {
            SCToastUtil.showToast(RegisterActivity.this, "新密码与旧密码相同，不需要修改");
            return false;
        }
        return true;
    }

    @OnClick({R.id.back, R.id.captcha, R.id.get_code, R.id.register, R.id.app_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.captcha://获取图形验证码
                FindImageCaptchaApi();
                break;
            case R.id.get_code://获取短信验证码
                // The SMS request needs a well-formed phone number and an image code of 1 to 4
                // characters. An empty field, or 5 or more characters, is rejected before any
                // request is made.
                if (loginName.getText().toString().isEmpty()) {
                    SCToastUtil.showToast(context, "请填写手机号");
                    return;
                }
                if (!loginName.getText().toString().matches(MineApplication.PHONE_NUMBER_REG)) {
                    SCToastUtil.showToast(context, "手机号格式错误");
                    return;
                }
                if (imageNumber.getText().toString().length() == 0 || imageNumber.getText().toString().length() > 4) {
                    SCToastUtil.showToast(context, "请输入4位有效数字的验证码");
                    return;
                }
                // The typed image code travels with the token of the captcha currently held, so
                // both must come from the same load.
                if (imageCaptcha == null) {
                    FindImageCaptchaApi();
                    return;
                }
                if (isFind) {
                    FindPassCaptchaApi(imageCaptcha.getImageCaptchaToken(), imageNumber.getText().toString());
                } else {
                    RegistCaptchaApi(imageCaptcha.getImageCaptchaToken(), imageNumber.getText().toString());
                }
                break;
            case R.id.register:
                // Only a fully validated form reaches the network; when check() returns false it
                // has already shown its toast.
                if (check()) {
                    if (isFind) {
                        //找回密码
                        FindPassWordApi();
                    } else {
                        //注册
                        RegistApi();
                    }
                }
                break;
            case R.id.app_rule://用户协议
                // Opens the user agreement in WebActivity, passing the page address and title as
                // extras.
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("webUrl", "https://app.example/h5/buyer_reg_protocol.html");
                intent.putExtra("webTitle", "用户协议");
                startActivity(intent);
                break;
        }
    }

    private void FindImageCaptchaApi() {
        // Each call builds a new request. On success the response replaces imageCaptcha, and Glide
        // shows its image in the captcha view, the same view whose click reloads it.
        FindImageCaptchaApi api = new FindImageCaptchaApi(new HttpOnNextListener<ImageCaptcha>() {
            @Override
            public void onNext(ImageCaptcha imageCaptcha) {
                RegisterActivity.this.imageCaptcha = imageCaptcha;
                Glide.with(RegisterActivity.this).load(RegisterActivity.this.imageCaptcha.getImageCaptchaUrl()).into(captcha);
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 注册短信验证码申请
     */
    private void RegistCaptchaApi(String captchaToken, String captchcode) {
        // On success the countdown starts. On failure the typed image code is cleared and a new
        // captcha is fetched, so the next try needs the new image.
        RegistCaptchaApi api = new RegistCaptchaApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object obj) {
                SCToastUtil.showToast(BaseActivity.context, "短信发送成功，请注意查看信息！");
                getCode.initTimer();
                // Shows the remaining seconds at once: getCode.time in ms divided by 1000, then
                // the after-text. If time holds the full 180000 ms, the label reads 180 followed
                // by 秒.
                getCode.setText(getCode.time / 1000 + getCode.textafter);
                // Disabling the button blocks a second SMS request while the countdown runs. The
                // task tt is then scheduled with no delay and a 1000 ms period.
                getCode.setEnabled(false);
                getCode.t.schedule(getCode.tt, 0, 1000);
            }

            @Override
            public void onError(Throwable e) {
                imageNumber.setText("");
                FindImageCaptchaApi();
            }
        }, this);
        api.setUserName(loginName.getText().toString());
        api.setImageCaptchaToken(captchaToken);
        api.setImageCaptchaCode(captchcode);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 用户注册
     */
    private void RegistApi() {
        // On success the entered phone number and password are put into the result intent with
        // result code 1, and the screen closes.
        RegistApi api = new RegistApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                Intent intent = new Intent();
                intent.putExtra("loginName", loginName.getText().toString());
                intent.putExtra("loginPass", loginPass.getText().toString());
                setResult(1, intent);
                finish();
            }
        }, this);
        api.setUserName(loginName.getText().toString());
        api.setPassWord(loginPass.getText().toString());
        api.setCaptcha(loginCode.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 找回密码短信验证码申请
     */
    private void FindPassCaptchaApi(String captchaToken, String captchcode) {
        // Same flow as RegistCaptchaApi, but it builds the password-reset SMS request. It also
        // clears the image code and reloads the captcha on error.
        FindPassCaptchaApi api = new FindPassCaptchaApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object obj) {
                SCToastUtil.showToast(BaseActivity.context, "短信发送成功，请注意查看信息！");
                getCode.initTimer();
                getCode.setText(getCode.time / 1000 + getCode.textafter);
                getCode.setEnabled(false);
                getCode.t.schedule(getCode.tt, 0, 1000);
            }

            @Override
            public void onError(Throwable e) {
                imageNumber.setText("");
                FindImageCaptchaApi();
            }
        }, this);
        api.setUserName(loginName.getText().toString());
        api.setImageCaptchaToken(captchaToken);
        api.setImageCaptchaCode(captchcode);
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * 找回密码
     */
    private void FindPassWordApi() {
        // Sends the phone number, the new password and the SMS code. Success returns the number
        // and new password with result code 1, just like RegistApi.
        FindPassWordApi api = new FindPassWordApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                Intent intent = new Intent();
                intent.putExtra("loginName", loginName.getText().toString());
                intent.putExtra("loginPass", loginPass.getText().toString());
                setResult(1, intent);
                finish();
            }
        }, this);
        api.setUserName(loginName.getText().toString());
        api.setPassWord(loginPass.getText().toString());
        api.setCaptcha(loginCode.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }
}
