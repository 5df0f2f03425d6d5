/*
 * Robolectric tests of RegisterActivity as opened from LoginActivity's register and forget links:
 * sign-up, password reset when the intent carries isFind, and a get-code tap made before the
 * screen has resumed. They reuse LoginActivityTest's type and captchaToken and read the current
 * captcha and SMS codes from StandInServer. Each finished screen's result goes back to
 * LoginActivity through receiveResult, and the tests then check that it logged in. openLogin
 * prepares StandIn and the phone permission before building LoginActivity. tokenOf reads the
 * captcha token at once, with no waiting.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static cc.ralvifen.zlin.facilecity.main.StandIn.click;
import static cc.ralvifen.zlin.facilecity.main.activity.LoginActivityTest.captchaToken;
import static cc.ralvifen.zlin.facilecity.main.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;

import com.yimi.ymhttp.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** RegisterActivity from LoginActivity: registering with the image captcha and SMS code, and (isFind) resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersWithCaptchaAndSmsCodeThenLogsIn() throws Exception {
        // Each test builds its own LoginActivity, so the register and forget intents come from a
        // fresh screen.
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.register));
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        // The button's label tells the two modes apart: 注册 here, and 修改密码 when isFind is set.
        assertEquals("注册", ((TextView) register.findViewById(R.id.register)).getText().toString());
        String phone = "13900000077";

        // a wrong image code renews the captcha and clears the typed code; tapping the image renews it too
        String token = captchaToken(register);
        // The wrong code is "1111" when the real one is "0000" and "0000" otherwise, so it never
        // matches.
        String wrong = StandInServer.captchaCode(token).equals("0000") ? "1111" : "0000";
        type(register, R.id.login_name, phone);
        type(register, R.id.image_number, wrong);
        click(register.findViewById(R.id.get_code));
        StandIn.waitFor("wrong code", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // captchaToken would also accept the old token, which the server still knows. The
        // assertion below therefore requires the renewed captcha to be in the field by the time
        // the toast appears.
        String renewed = captchaToken(register);
        assertNotEquals(token, renewed);
        assertEquals("", ((EditText) register.findViewById(R.id.image_number)).getText().toString());
        click(register.findViewById(R.id.captcha));
        // The wait ends only when the screen shows a token other than renewed and the server knows
        // renewed, so the tap on the image has replaced the captcha.
        StandIn.waitFor("renewed captcha", () -> StandInServer.captchaCode(renewed) != null && !renewed.equals(tokenOf(register)));

        // the SMS code starts the countdown
        type(register, R.id.image_number, StandInServer.captchaCode(captchaToken(register)));
        click(register.findViewById(R.id.get_code));
        StandIn.waitFor("SMS code", () -> StandInServer.smsCode(phone) != null);
        TextView getCode = register.findViewById(R.id.get_code);
        assertFalse(getCode.isEnabled());
        // The pattern accepts 170 to 189 followed by 秒, so the countdown has started and is close
        // to its beginning.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("1[78]\\d秒"));

        // the form's checks, a wrong SMS code, then registration hands the account back and LoginActivity logs in
        String sms = StandInServer.smsCode(phone), wrongSms = sms.equals("000000") ? "111111" : "000000";
        // Each row is phone, SMS code, password and expected toast. "abc" is three characters and
        // is rejected for length. wrongSms is picked so it differs from the real code, the same
        // way as the wrong image code.
        String[][] cases = {{"", sms, "abcdef", "请输入手机号"}, {"1390000", sms, "abcdef", "手机号错误"},
                {phone, "", "abcdef", "请输入校验码"}, {phone, sms, "", "请输入密码"}, {phone, sms, "abc", "密码长度大于6"},
                {phone, wrongSms, "abcdef", "短信验证码错误"}};
        for (String[] c : cases) {
            type(register, R.id.login_name, c[0]);
            type(register, R.id.login_code, c[1]);
            type(register, R.id.login_pass, c[2]);
            click(register.findViewById(R.id.register));
            StandIn.waitFor(c[3], () -> c[3].equals(ShadowToast.getTextOfLatestToast()));
            // No failing row may finish the screen, because the next row is typed into the same
            // screen.
            assertFalse(register.isFinishing());
        }
        // Only the SMS field is fixed. The phone and the "abcdef" password stay from the last row.
        type(register, R.id.login_code, sms);
        click(register.findViewById(R.id.register));
        StandIn.waitFor("registration", register::isFinishing);
        // Result code 1 is passed unchanged to LoginActivity on the next line, together with the
        // register page's result intent.
        assertEquals(1, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(toRegister.intent, 1, shadowOf(register).getResultIntent());
        StandIn.waitFor("login", login::isFinishing);
        assertEquals(phone, PreferenceUtil.readStringValue(login, "userName"));
        // The typed password is stored as loginPass along with the phone as userName.
        assertEquals("abcdef", PreferenceUtil.readStringValue(login, "loginPass"));
    }

    @Test
    public void resetsThePasswordWithIsFind() throws Exception {
        String phone = "13800000000";
        // The account is logged in before LoginActivity is built.
        StandIn.login(phone, "123456");
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.forget));
        ShadowActivity.IntentForResult toFind = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity find = Robolectric.buildActivity(RegisterActivity.class, toFind.intent).setup().get();
        assertEquals("修改密码", ((TextView) find.findViewById(R.id.register)).getText().toString());
        // 13811112222 has no account, so the SMS request is refused before any code is sent.
        type(find, R.id.login_name, "13811112222");
        type(find, R.id.image_number, StandInServer.captchaCode(captchaToken(find)));
        click(find.findViewById(R.id.get_code));
        StandIn.waitFor("unknown phone", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(find, R.id.login_name, phone);
        // The captcha is read afresh here, because the refused request may have renewed it.
        type(find, R.id.image_number, StandInServer.captchaCode(captchaToken(find)));
        click(find.findViewById(R.id.get_code));
        StandIn.waitFor("SMS code", () -> StandInServer.smsCode(phone) != null);
        String sms = StandInServer.smsCode(phone);
        type(find, R.id.login_code, sms);
        type(find, R.id.login_pass, "123456");
        click(find.findViewById(R.id.register));
        // The same-password check toasts at once, with no wait, so it is made before any request.
        assertEquals("新密码与旧密码相同，不需要修改", ShadowToast.getTextOfLatestToast());
        type(find, R.id.login_pass, "654321");
        click(find.findViewById(R.id.register));
        StandIn.waitFor("reset", find::isFinishing);
        // Result code 1 is passed in, and LoginActivity must then log in with the new password and
        // finish.
        shadowOf(login).receiveResult(toFind.intent, 1, shadowOf(find).getResultIntent());
        StandIn.waitFor("login with the new password", login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());

        // the used SMS code does not reset it again
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, toFind.intent).setup().get();
        // This screen sends no SMS request, so the only code it can use is the one already spent
        // on the reset.
        type(again, R.id.login_name, phone);
        type(again, R.id.login_code, sms);
        type(again, R.id.login_pass, "777777");
        click(again.findViewById(R.id.register));
        StandIn.waitFor("used code", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void getCodeTappedBeforeTheCaptchaHasCome() throws Exception {
        // StandIn is started without building LoginActivity, because this test opens
        // RegisterActivity with a bare intent.
        StandIn.start();
        // the stand-in answers at once, so the tap comes while the screen is still being built
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).create();
        RegisterActivity register = screen.get();
        type(register, R.id.login_name, "13800000000");
        type(register, R.id.image_number, "1234");
        click(register.findViewById(R.id.get_code));
        // The rest of the lifecycle runs only after the early tap.
        screen.start().resume().visible();
        // The test passes if captchaToken returns, meaning the screen received a known captcha
        // after the early tap.
        captchaToken(register);   // the screen lives on and its captcha comes
    }

    /**
     * The permission is granted before the build, as in LoginActivityTest.
     */
    private static LoginActivity openLogin() {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String tokenOf(RegisterActivity screen) {
        try {
            // The field is looked up on RegisterActivity itself, and the value is read at once,
            // unlike captchaToken, which waits.
            java.lang.reflect.Field f = RegisterActivity.class.getDeclaredField("imageCaptcha");
            f.setAccessible(true);
            return ((cc.ralvifen.zlin.facilecity.main.entry.ImageCaptcha) f.get(screen)).getImageCaptchaToken();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
