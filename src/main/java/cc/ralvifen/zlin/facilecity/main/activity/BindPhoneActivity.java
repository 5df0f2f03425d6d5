/*
 * Lets the user enter a phone number, get an SMS check code and return both to the screen that
 * started it. On creation an image captcha is requested and shown. Tapping the image requests a
 * new one, and each reply replaces the stored captcha whose token goes with the SMS request. The
 * get-code tap checks the phone number and the typed image code before sending that request, and a
 * successful reply starts the button's countdown. The confirm tap only checks the number and SMS
 * code, then hands them back through setResult and closes; no server call is made at that point.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.application.MineApplication;
import cc.ralvifen.zlin.facilecity.main.entry.ImageCaptcha;
import cc.ralvifen.zlin.facilecity.main.entry.api.BanderCaptchaApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.FindImageCaptchaApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.views.TimeButton;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.SCToastUtil;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView title;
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

    /**
     * Holds the latest captcha reply; its token must go with the typed image code, so each new
     * fetch overwrites it.
     */
    private ImageCaptcha imageCaptcha;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bind_phone);
        ButterKnife.bind(this);
        title.setText("绑定手机号");
        getCode.onCreate(savedInstanceState);
        // 3*60*1000 gives 180000, which as milliseconds is a three minute countdown.
        getCode.setTextAfter("秒").setTextBefore("获取校验码")
                .setLenght(3*60*1000L);
        FindImageCaptchaApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindPhoneActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindPhoneActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Checks in order and stops at the first failure with a toast: empty phone, phone not matching
     * PHONE_NUMBER_REG, then empty SMS code. The image code is not checked here.
     */
    private boolean check() {
        if (loginName.getText().toString().isEmpty()) {
            SCToastUtil.showToast(this, "请输入手机号");
            return false;
        }
        if (!loginName.getText().toString().matches(MineApplication.PHONE_NUMBER_REG)) {
            SCToastUtil.showToast(this, "手机号错误");
            return false;
        }
        if (loginCode.getText().toString().isEmpty()) {
            SCToastUtil.showToast(this, "请输入校验码");
            return false;
        }
        return true;
    }

    @OnClick({R.id.back, R.id.get_code, R.id.register, R.id.captcha})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                if (check()) {

                    Intent intent = new Intent();
                    intent.putExtra("loginName", loginName.getText().toString());
                    intent.putExtra("loginCode", loginCode.getText().toString());
                    // The caller reads result code 1 with the extras loginName and loginCode; the
                    // back tap finishes without calling setResult.
                    setResult(1, intent);
                    finish();
                }


                break;
            case R.id.get_code:
                if (loginName.getText().toString().isEmpty()) {
                    SCToastUtil.showToast(context, "请填写手机号");
                    return;
                }

                if(!loginName.getText().toString().matches(MineApplication.PHONE_NUMBER_REG)){

                    SCToastUtil.showToast(context, "手机号格式错误");
                    return;
                }

                // Accepts any length from 1 to 4 characters; empty or longer input stops here.
                if (imageNumber.getText().toString().length() == 0
                        || imageNumber.getText().toString().length() > 4) {
                    SCToastUtil.showToast(context, "请输入4位有效数字的验证码");
                    return;
                }

                if (imageCaptcha == null) {
                    FindImageCaptchaApi();
                    return;
                }

                // The token comes from the most recent captcha reply, which pairs the typed code
                // with the image shown.
                BanderCaptchaApi(imageCaptcha.getImageCaptchaToken(),
                        imageNumber.getText().toString());

                break;
            case R.id.captcha:
                FindImageCaptchaApi();
                break;
        }
    }

    /**
     * 获取图形验证码
     */
    private void FindImageCaptchaApi() {

        FindImageCaptchaApi findImageCaptchaApi = new FindImageCaptchaApi(new HttpOnNextListener<ImageCaptcha>() {

            @Override
            public void onNext(ImageCaptcha t) {
                imageCaptcha = t;
                Glide.with(BindPhoneActivity.this).load(imageCaptcha.getImageCaptchaUrl()).into(captcha);

            }
        }, this);
        HttpManager.getInstance().doHttpDeal(findImageCaptchaApi);
    }

    /**
     * 绑定手机号获取手机短信校验码
     */
    private void BanderCaptchaApi(String token, String code) {

        BanderCaptchaApi banderCaptchaApi = new BanderCaptchaApi(new HttpOnNextListener() {

            @Override
            public void onNext(Object t) {
                SCToastUtil.showToast(context, "短信发送成功，请注意查看信息！");
                // initTimer runs before the label is set and before tt is scheduled on t with the
                // arguments 0 and 1000. Disabling the button blocks further taps while the
                // countdown runs.
                getCode.initTimer();
                // Dividing time by 1000 turns a millisecond count such as 180000 into 180, and
                // textafter is appended to it.
                getCode.setText(getCode.time/1000+getCode.textafter);
                getCode.setEnabled(false);
                getCode.t.schedule(getCode.tt, 0, 1000);
            }
        }, this);
        banderCaptchaApi.setUserName(loginName.getText().toString());
        banderCaptchaApi.setImageCaptchaToken(token);
        banderCaptchaApi.setImageCaptchaCode(code);

        HttpManager.getInstance().doHttpDeal(banderCaptchaApi);
    }
}
