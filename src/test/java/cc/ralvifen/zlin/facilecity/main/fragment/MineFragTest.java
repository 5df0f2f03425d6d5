/*
 * Walks the Mine tab through a whole session on one MainActivity. Logged out, the first four grid
 * rows, the settings icon and the name all open LoginActivity for request 105. Logging in saves
 * session and user id, and the header changes once the result is passed back. Logged in, the rows
 * open their own pages, and logging out from SetUserInfoActivity (request 104, result 11) brings
 * the defaults back. Results are never delivered by themselves: each screen is built from its
 * recorded intent, and its result is handed to receiveResult.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import static cc.ralvifen.zlin.facilecity.main.StandIn.click;
import static cc.ralvifen.zlin.facilecity.main.StandIn.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CardListActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CollectListActivity;
import cc.ralvifen.zlin.facilecity.main.activity.LoginActivity;
import cc.ralvifen.zlin.facilecity.main.activity.MainActivity;
import cc.ralvifen.zlin.facilecity.main.activity.OrderListActivity;
import cc.ralvifen.zlin.facilecity.main.activity.SetUserInfoActivity;
import cc.ralvifen.zlin.facilecity.main.activity.VipCardActivity;
import cc.ralvifen.zlin.facilecity.main.activity.WebActivity;

import com.yimi.ymhttp.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The Mine tab: logged out, logging in from it, the grid and settings logged in, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MineFragTest {

    @Test
    public void mineTabLogsInOpensItsPagesAndLogsOut() {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowActivity shadowMain = shadowOf(main);
        click(main.findViewById(R.id.tab_mine));
        TextView name = main.findViewById(R.id.user_name), phone = main.findViewById(R.id.mine_phone);
        RecyclerView grid = main.findViewById(R.id.mine_grid);
        // These are the header texts when no one is logged in.
        assertEquals("点击登录", name.getText().toString());
        assertEquals("易城市 吃喝 玩乐", phone.getText().toString());

        // logged out: the pages that need an account and the settings ask for login (105); the web pages open
        for (int row = 0; row < 4; row++) {
            // Each of the first four rows asks for login with request 105 instead of opening its
            // page.
            tapRow(grid, row);
            assertStarted(shadowMain.getNextStartedActivityForResult(), LoginActivity.class, 105);
        }
        // Row 5 opens the about page in WebActivity without asking for login.
        tapRow(grid, 5);
        Intent web = shadowMain.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("关于我们", web.getStringExtra("webTitle"));
        click(main.findViewById(R.id.mine_setting));
        assertStarted(shadowMain.getNextStartedActivityForResult(), LoginActivity.class, 105);
        click(name);
        // The name's login request is kept, because its intent builds the LoginActivity used
        // below.
        ShadowActivity.IntentForResult toLogin = shadowMain.getNextStartedActivityForResult();
        assertStarted(toLogin, LoginActivity.class, 105);

        // login: session, user id and profile are saved, and the tab shows them
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_pass)).setText("123456");
        click(login.findViewById(R.id.login));
        StandIn.waitFor("login", login::isFinishing);
        // A successful login finishes with result code 1, the same value passed to receiveResult
        // afterwards.
        assertEquals(1, shadowOf(login).getResultCode());
        // The session id must be saved as a non-empty string.
        assertNotEquals("", PreferenceUtil.readStringValue(main, "sessionId"));
        assertEquals(1L, PreferenceUtil.readLongValue(main, "userId", 0));
        shadowMain.receiveResult(toLogin.intent, 1, null);
        // The header shows the profile only after the login result is received.
        assertEquals("小易", name.getText().toString());
        assertEquals("13800000000", phone.getText().toString());

        // logged in: the grid opens its pages
        Class<?>[] pages = {CollectListActivity.class, CardListActivity.class, OrderListActivity.class, VipCardActivity.class};
        for (int row = 0; row < 4; row++) {
            tapRow(grid, row);
            Intent started = shadowMain.getNextStartedActivity();
            assertEquals(pages[row].getName(), started.getComponent().getClassName());
        }
        // (the order list behind it: activity/OrderPayActivityTest)

        // settings (104): logging out there shows the defaults again on return
        click(main.findViewById(R.id.mine_setting));
        ShadowActivity.IntentForResult toSettings = shadowMain.getNextStartedActivityForResult();
        assertStarted(toSettings, SetUserInfoActivity.class, 104);
        ActivityController<SetUserInfoActivity> settings = Robolectric.buildActivity(SetUserInfoActivity.class, toSettings.intent).setup();
        assertEquals("小易", ((TextView) settings.get().findViewById(R.id.user_name)).getText().toString());
        click(settings.get().findViewById(R.id.login_out));
        StandIn.waitFor("logout", settings.get()::isFinishing);
        // Logging out ends settings with result 11 and clears the static session id to an empty
        // string.
        assertEquals(11, shadowOf(settings.get()).getResultCode());
        assertEquals("", BaseActivity.sessionId);
        shadowMain.receiveResult(toSettings.intent, 11, null);
        assertEquals("点击登录", name.getText().toString());
        // Row 2 asks for login again, which shows the logged-out state holds beyond the header
        // text.
        tapRow(grid, 2);
        assertStarted(shadowMain.getNextStartedActivityForResult(), LoginActivity.class, 105);
        assertFalse(main.isFinishing());
    }

    /**
     * Checks both the started screen's class and the request code it was started for.
     */
    private static void assertStarted(ShadowActivity.IntentForResult started, Class<?> screen, int request) {
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
    }
}
