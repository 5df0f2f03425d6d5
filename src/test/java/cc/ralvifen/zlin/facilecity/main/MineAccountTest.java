/*
 * Tests the older account screens, meaning login, registration, forgotten password and the
 * profile, against the server that StandIn.start() brings up before each test. Its static helpers
 * are shared with MineOrdersTest: resetUser clears UserInfo's cached singleton, open builds an
 * activity through its whole start-up, started reads the next intent a screen launched, and
 * nextAlert waits for an alert raised by a server reply. Flows go from screen to screen by taking
 * the intent one activity started and opening the next activity from it. Several tests change the
 * server's data, then clear the user and log in again to check that the server kept it.
 */
package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.util.UserInfo;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The older Mine tab's account screens: login, register, forgotten password, the profile. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    @Before
    public void setUp() {
        // The server is started before the cached user is cleared, so the test's first
        // UserInfo.self call is not served by the previous test's instance.
        StandIn.start();
        resetUser();
    }

    /** UserInfo is a static singleton holding the previous test's application's preferences. */
    static void resetUser() {
        // The static field named self is cleared by reflection, and null is passed as the target
        // because the field is static; a missing field fails the test as an AssertionError.
        try {
            Field self = UserInfo.class.getDeclaredField("self");
            self.setAccessible(true);
            self.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so views and any work begun
        // on resume are in place when this returns.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> c) {
        // With no intent given, the screen gets an explicit one naming itself and carrying no
        // extras, so no PKGFROM either.
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** The intent the screen started last, for the screen named. */
    static Intent started(Activity from, Class<?> to) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call for the
        // same start finds nothing; only the component's class name is compared.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void clickRight(Activity a) {
        // The looper is drained before the tap, so work posted by setup or by an earlier click has
        // run first.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.header_btn_right).performClick();
    }

    /** The message of the alert that shows up next. */
    static String nextAlert() {
        // Dialogs recorded before this call are forgotten, so only one shown afterwards can end
        // the wait; a ProgressDialog is also an AlertDialog and is skipped so that the message
        // read is the reply and not a loading dialog.
        ShadowDialog.reset();
        StandIn.waitFor("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        // Returns null when the field has no error set, so a caller can tell "no error" apart from
        // an error text.
        return e == null ? null : e.toString();
    }

    /** Logs in through the login screen as MainGroup opens it. */
    static MineLoginActivity login(String phone, String pass) {
        // PKGFROM is MainGroup, as when the Mine tab opens login; the helper returns once the
        // screen finishes, which the tests treat as a successful login.
        MineLoginActivity a = open(MineLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineLoginActivity.class).putExtra("PKGFROM", "MainGroup"));
        set(a, R.id.mine_login_et_name, phone);
        set(a, R.id.mine_login_et_password, pass);
        clickRight(a);
        StandIn.waitFor("login", a::isFinishing);
        return a;
    }

    @Test
    public void loginRemembersThePasswordAndTellsMainGroup() {
        // The controller is kept, not just the activity, so the screen can be taken through pause,
        // stop and destroy later.
        ActivityController<MineLoginActivity> c = Robolectric.buildActivity(MineLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineLoginActivity.class).putExtra("PKGFROM", "MainGroup")).setup();
        MineLoginActivity a = c.get();
        ((CheckBox) a.findViewById(R.id.mine_login_cb_pass)).setChecked(true);
        set(a, R.id.mine_login_et_name, "13800000001");
        set(a, R.id.mine_login_et_password, "123456");
        // The remember-password box was checked before this submit, which is what lets the next
        // login screen open already filled.
        clickRight(a);
        StandIn.waitFor("login", a::isFinishing);
        UserInfo user = UserInfo.self(a);
        assertTrue(user.isLogin());
        assertEquals("13800000001", user.getUserBean().getName());
        assertNotNull(user.getUserBean().getSessionId());
        // A successful login sends a broadcast with the action Action_Login_Success; every
        // broadcast sent so far is searched for it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "Action_Login_Success".equals(i.getAction())));
        // Destroying the first screen before opening another means the second one's filled fields
        // can come only from what was saved, not from the live instance.
        c.pause().stop().destroy();

        MineLoginActivity again = open(MineLoginActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.mine_login_cb_pass)).isChecked());
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.mine_login_et_name)).getText().toString());
        assertEquals("123456", ((TextView) again.findViewById(R.id.mine_login_et_password)).getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        MineLoginActivity a = open(MineLoginActivity.class);
        // Each empty field is caught on the screen as an error on that field; a wrong password and
        // an unknown number come back from the server as alerts.
        clickRight(a);
        assertEquals("亲，请输入用户名！", error(a, R.id.mine_login_et_name));
        set(a, R.id.mine_login_et_name, "13800000001");
        clickRight(a);
        assertEquals("亲，请输入密码！", error(a, R.id.mine_login_et_password));
        set(a, R.id.mine_login_et_password, "111111");
        clickRight(a);
        assertEquals("密码错误", nextAlert());
        set(a, R.id.mine_login_et_name, "13899999999");
        clickRight(a);
        assertEquals("该用户不存在", nextAlert());
        // After both refusals the screen stays open and the user is still logged out.
        assertFalse(a.isFinishing());
        assertFalse(UserInfo.self(a).isLogin());
    }

    @Test
    public void registersFromTheLoginScreenAndIsLoggedIn() {
        MineLoginActivity login = open(MineLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineLoginActivity.class).putExtra("PKGFROM", "MainGroup"));
        // The register link starts MineRegisterActivity, and its intent is opened as is, so any
        // extras the login screen passes along arrive.
        login.findViewById(R.id.mine_login_tv_register).performClick();
        MineRegisterActivity a = open(MineRegisterActivity.class, started(login, MineRegisterActivity.class));
        set(a, R.id.mine_register_et_phone, "13811112222");
        set(a, R.id.mine_register_et_password, "abcdef");
        set(a, R.id.mine_register_et_confirmation, "abcdef");
        clickRight(a);
        StandIn.waitFor("register", a::isFinishing);
        assertTrue(UserInfo.self(a).isLogin());
        assertEquals("13811112222", UserInfo.self(a).getUserBean().getName());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "Action_Login_Success".equals(i.getAction())));
        // With the UserInfo cache cleared, logging in as the new account shows that the server
        // kept the registration.
        resetUser();
        login("13811112222", "abcdef");
    }

    @Test
    public void registerChecksEachFieldAndTheServerRefusesAKnownNumber() {
        MineRegisterActivity a = open(MineRegisterActivity.class);
        clickRight(a);
        assertEquals("亲，请输入用户名！", error(a, R.id.mine_register_et_phone));
        set(a, R.id.mine_register_et_phone, "1381111");
        // A seven-digit number is refused as invalid; the checks then run field by field: phone,
        // password, confirmation, and whether the two passwords match.
        clickRight(a);
        assertEquals("亲，您输入的用户名不合法！", error(a, R.id.mine_register_et_phone));
        set(a, R.id.mine_register_et_phone, "13800000002");
        clickRight(a);
        assertEquals("亲，请输入密码！", error(a, R.id.mine_register_et_password));
        set(a, R.id.mine_register_et_password, "abcdef");
        clickRight(a);
        assertEquals("亲，请再次输入密码！", error(a, R.id.mine_register_et_confirmation));
        set(a, R.id.mine_register_et_confirmation, "abcdeg");
        clickRight(a);
        assertEquals("亲，与上次输入的密码不一样！", error(a, R.id.mine_register_et_confirmation));
        set(a, R.id.mine_register_et_confirmation, "abcdef");
        // Only with every field valid is the server asked, and it refuses a number that is already
        // registered.
        clickRight(a);
        assertEquals("该手机号已注册，请直接登录", nextAlert());
        assertFalse(a.isFinishing());
        // Back leaves for the login screen.
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        started(a, MineLoginActivity.class);
    }

    @Test
    public void forgottenPasswordIsTextedToAKnownNumber() {
        MineLoginActivity login = open(MineLoginActivity.class);
        login.findViewById(R.id.mine_login_tv_forgetPass).performClick();
        MineForgetActivity a = open(MineForgetActivity.class, started(login, MineForgetActivity.class));
        set(a, R.id.mine_forget_et_password, "abc");
        // An unknown number gets an alert from the server, and accepting it leaves the screen
        // open.
        clickRight(a);
        assertEquals("该账号不存在，请输入注册时的手机号", nextAlert());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(a.isFinishing());
        set(a, R.id.mine_forget_et_password, "13800000002");
        clickRight(a);
        assertEquals("密码已通过短信发送到 13800000002", nextAlert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the "sent by text" alert, then draining the looper, finishes the
        // forgotten-password screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void profileIsEditedAndSaved() {
        login("13800000002", "654321");
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.mine_menu_btn_info).performClick();
        MineUserInfoActivity a = open(MineUserInfoActivity.class, started(mine, MineUserInfoActivity.class));
        assertEquals("13800000002", ((TextView) a.findViewById(R.id.mine_info_tv_username)).getText().toString());
        set(a, R.id.mine_info_edit_modifyPassword, "111111");
        set(a, R.id.mine_info_edit_confirmation, "222222");
        // A new password and a confirmation that differ are caught with an alert before anything
        // is saved.
        clickRight(a);
        assertEquals("两次输入密码不一致 !", nextAlert());
        set(a, R.id.mine_info_edit_confirmation, "111111");
        set(a, R.id.mine_info_edit_name, "王五");
        set(a, R.id.mine_info_edit_addr1, "鹿城区五马街1号");
        clickRight(a);
        // Saving finishes the screen, after which UserInfo holds the new real name and the new
        // password.
        StandIn.waitFor("save", a::isFinishing);
        assertEquals("王五", UserInfo.self(a).getUserBean().getRealName());
        assertEquals("111111", UserInfo.self(a).getPassword());

        // The server keeps the new password and the profile.
        resetUser();
        login("13800000002", "111111");
        // Opened with no extras, the profile screen fills its fields from the logged-in user,
        // which here was read back from the server by the fresh login.
        MineUserInfoActivity shown = open(MineUserInfoActivity.class);
        assertEquals("王五", ((TextView) shown.findViewById(R.id.mine_info_edit_name)).getText().toString());
        assertEquals("鹿城区五马街1号", ((TextView) shown.findViewById(R.id.mine_info_edit_addr1)).getText().toString());
    }
}
