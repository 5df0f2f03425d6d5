/*
 * Robolectric tests that drive LoginActivity through its views and check the toasts, started
 * intents and stored preferences it leaves behind. Each test starts from openLogin, which starts
 * StandIn, grants READ_PHONE_STATE and builds a fully set-up LoginActivity into the shared field.
 * Results of the screens LoginActivity opens are handed back by hand with receiveResult, so the
 * login side of each flow can be checked. The type and captchaToken helpers are package-visible
 * and are reused by RegisterActivityTest; captchaToken reads a screen's private imageCaptcha field
 * by reflection.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static cc.ralvifen.zlin.facilecity.main.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.entry.ImageCaptcha;

import com.yimi.ymhttp.utils.PreferenceUtil;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** LoginActivity: its checks, the sign-in stand-ins, the pages it opens, and binding a phone from the "BindPhone" broadcast. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Rebuilt by openLogin before every test, so no test sees the screen state another test left.
     */
    private LoginActivity login;

    @Before
    public void openLogin() {
        // StandIn.start comes before the activity is built, so whatever it prepares already exists
        // when setup() runs the activity through creation and resume.
        StandIn.start();
        // The permission is granted on the shadow application before the build, so the activity
        // finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginChecksEachFieldAndThePassword() {
        // Each row is phone, password and expected toast: an empty phone, a seven-digit phone, an
        // empty password, a wrong password for an existing account and an unknown number. Every
        // row must fail.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"1380000", "123456", "手机号错误"},
                {"13800000000", "", "请输入密码"}, {"13800000000", "654321", "密码错误"}, {"13811112222", "123456", "该账号不存在"}};
        for (String[] c : cases) {
            type(login, R.id.login_name, c[0]);
            type(login, R.id.login_pass, c[1]);
            click(login.findViewById(R.id.login));
            // Consecutive rows expect different messages, so a toast left over from the previous
            // row cannot satisfy this wait.
            StandIn.waitFor(c[2], () -> c[2].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.isFinishing());
            // An empty sessionId preference after each row shows that no failed attempt stored a
            // session.
            assertEquals("", PreferenceUtil.readStringValue(login, "sessionId"));
        }
    }

    @Test
    public void signInStandInsCancelAndTheLinksOpenTheirPages() {
        // The shadow keeps the queue of started intents; each getNext call below takes one off, so
        // the forget, register and rule checks must run in this order.
        ShadowActivity shadow = shadowOf(login);
        for (int id : new int[]{R.id.login_qq, R.id.login_wx}) {
            click(login.findViewById(id));
            // The latest dialog must exist and must no longer be showing, so each tap has to open
            // a dialog that is already closed when click returns.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(login.isFinishing());
        }
        click(login.findViewById(R.id.forget));
        ShadowActivity.IntentForResult forget = shadow.getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), forget.intent.getComponent().getClassName());
        assertTrue(forget.intent.getBooleanExtra("isFind", false));
        click(login.findViewById(R.id.register));
        ShadowActivity.IntentForResult register = shadow.getNextStartedActivityForResult();
        // Only the register link's request code is checked: it is 1, and isFind is absent, so
        // RegisterActivity opens in sign-up mode.
        assertEquals(1, register.requestCode);
        assertFalse(register.intent.getBooleanExtra("isFind", false));
        click(login.findViewById(R.id.app_rule));
        assertEquals("用户协议", shadow.getNextStartedActivity().getStringExtra("webTitle"));
        click(login.findViewById(R.id.back));
        // Back leaves result code 10 on the login screen.
        assertEquals(10, shadow.getResultCode());
    }

    @Test
    public void bindPhoneBroadcastBindsThePhoneAndLogsIn() throws Exception {
        // The broadcast is sent from the login activity's own context, and the test then waits for
        // the screen to start the bind page for a result.
        login.sendBroadcast(new Intent("BindPhone"));
        StandIn.waitFor("bind phone screen", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toBind = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), toBind.intent.getComponent().getClassName());
        // Request code 8 is tied to toBind.intent, which is the intent passed again to
        // receiveResult below.
        assertEquals(8, toBind.requestCode);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind.intent).setup().get();
        String token = captchaToken(bind);
        String phone = "13900000088";

        // the checks before the SMS request, a wrong image code, and the same captcha again (used up)
        String code = StandInServer.captchaCode(token), wrong = code.equals("0000") ? "1111" : "0000";
        // The rows must run in this order: the last row sends the correct code just after the
        // wrong one and is refused. wrong is "1111" when the real code is "0000" and "0000"
        // otherwise, so it never matches.
        String[][] cases = {{"", "1", "请填写手机号"}, {"139", "1", "手机号格式错误"}, {phone, "", "请输入4位有效数字的验证码"},
                {phone, wrong, "图形验证码错误"}, {phone, code, "图形验证码已失效，请刷新"}};
        for (String[] c : cases) {
            type(bind, R.id.login_name, c[0]);
            type(bind, R.id.image_number, c[1]);
            click(bind.findViewById(R.id.get_code));
            StandIn.waitFor(c[2], () -> c[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // The empty-SMS check toasts at once, with no wait, so it is made before any request.
        type(bind, R.id.login_code, "");
        click(bind.findViewById(R.id.register));
        assertEquals("请输入校验码", ShadowToast.getTextOfLatestToast());

        // a new captcha (tap on it), the SMS code, then the binding: LoginActivity registers the phone to the sign-in and logs in
        click(bind.findViewById(R.id.captcha));
        // After the tap, captchaToken waits until the field holds a token the server already
        // knows, so captchaCode returns its code right away.
        type(bind, R.id.image_number, StandInServer.captchaCode(captchaToken(bind)));
        click(bind.findViewById(R.id.get_code));
        StandIn.waitFor("SMS code", () -> StandInServer.smsCode(phone) != null);
        // A successful SMS request disables get_code.
        assertFalse(bind.findViewById(R.id.get_code).isEnabled());
        type(bind, R.id.login_code, StandInServer.smsCode(phone));
        click(bind.findViewById(R.id.register));
        // With a valid SMS code, register finishes the bind page at once, with result code 1.
        assertTrue(bind.isFinishing());
        ShadowActivity shadowBind = shadowOf(bind);
        assertEquals(1, shadowBind.getResultCode());
        // This feeds the bind page's result intent back to LoginActivity, which must then log in
        // and finish.
        shadowOf(login).receiveResult(toBind.intent, 1, shadowBind.getResultIntent());
        StandIn.waitFor("login after binding", login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals(phone, PreferenceUtil.readStringValue(login, "userName"));
        // BaseActivity.sessionId is static, so the login that follows the binding is seen here
        // directly.
        assertFalse(BaseActivity.sessionId.isEmpty());
    }

    /**
     * Sets the text directly, with no key events, replacing whatever the field held.
     */
    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The token of the captcha the screen shows, once the server's reply has come. */
    static String captchaToken(android.app.Activity screen) throws Exception {
        // getDeclaredField searches only the exact runtime class, so each screen passed in must
        // declare imageCaptcha itself.
        Field f = screen.getClass().getDeclaredField("imageCaptcha");
        f.setAccessible(true);
        // The one-element array lets the lambda hand the token out, since captured locals must be
        // effectively final.
        String[] token = new String[1];
        StandIn.waitFor("captcha", () -> {
            try {
                ImageCaptcha c = (ImageCaptcha) f.get(screen);
                token[0] = c == null ? null : c.getImageCaptchaToken();
                // Both conditions must hold, so the caller can look up captchaCode for the
                // returned token immediately.
                return token[0] != null && StandInServer.captchaCode(token[0]) != null;
            } catch (IllegalAccessException e) {
                // The checked exception becomes an AssertionError, so the lambda throws nothing
                // checked and the test still fails.
                throw new AssertionError(e);
            }
        });
        return token[0];
    }
}
