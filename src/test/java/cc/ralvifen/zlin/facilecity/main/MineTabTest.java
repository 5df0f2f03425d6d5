package cc.ralvifen.zlin.facilecity.main;

import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.clickRight;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.open;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cc.ralvifen.zlin.facilecity.util.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MainGroup's Mine tab: logging in from it, coming back to it, logging out; and its More tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
public class MineTabTest {

    @Test
    public void mineTabLogsInComesBackAndLogsOut() {
        StandIn.start();
        MineAccountTest.resetUser();
        MainGroup g = Robolectric.buildActivity(MainGroup.class).setup().get();
        RadioGroup tabs = (RadioGroup) g.findViewById(R.id.conn_radiogroup);
        ((RadioButton) g.findViewById(R.id.footer_radio_more)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(g.getLocalActivityManager().getCurrentActivity() instanceof MoreActivity);

        // Logged out, the Mine tab opens the login screen and stays on the tab before.
        ((RadioButton) g.findViewById(R.id.footer_radio_faceCity)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.footer_radio_more, tabs.getCheckedRadioButtonId());
        Intent intent = shadowOf(g).getNextStartedActivity();
        assertEquals(MineLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("MainGroup", intent.getStringExtra("PKGFROM"));

        MineLoginActivity login = open(MineLoginActivity.class, intent);
        set(login, R.id.mine_login_et_name, "13800000001");
        set(login, R.id.mine_login_et_password, "123456");
        clickRight(login);
        StandIn.waitFor("login", login::isFinishing);
        // The login broadcast brings the group to the Mine tab.
        StandIn.waitFor("mine tab", () -> g.getLocalActivityManager().getCurrentActivity() instanceof MineActivity);
        Activity mine = g.getLocalActivityManager().getCurrentActivity();
        assertEquals(R.id.footer_radio_faceCity, tabs.getCheckedRadioButtonId());

        // Robolectric's LocalActivityManager leaves a child's parent unset; on a device it is the group.
        shadowOf(mine).setParent(g);
        clickRight(mine);   // 注销
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserInfo.self(g).isLogin());
        assertEquals(R.id.footer_radio_face, tabs.getCheckedRadioButtonId());
    }
}
