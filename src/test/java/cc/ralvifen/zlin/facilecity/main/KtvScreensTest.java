/*
 * Drives the KTV screens end to end under Robolectric, from the shop list by type through the room
 * order to the server's confirmation. Each test first puts a city into UserInfo, then opens
 * KtvListActivity with the BEAN extra "4" and follows the intents that each screen starts. Each
 * next screen is opened from such an intent with the open/next helpers shared from
 * MovieScreensTest, except that the order screen is opened by hand with the shop bean. The booking
 * tests need a logged-in user, so login runs before firstKtv. Results that hang on a server reply
 * are read only after StandIn.waitFor's check holds.
 */
package cc.ralvifen.zlin.facilecity.main;

import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.alert;
import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.clickRow;
import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.names;
import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.next;
import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** KTV shops by type, and booking a room, of the older generation against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class KtvScreensTest {

    /**
     * Runs before each test: the server is started and UserInfo's static city id and name are set
     * before any screen is opened, so every screen in the test reads the same city.
     */
    @Before
    public void located() {
        StandIn.start();
        UserInfo.setCityId("89");
        UserInfo.setCityName("温州市");
    }

    /** Logs the older generation's seed user in through the older login screen. */
    static void login() {
        // Opens the older login screen with an empty intent, fills the name and password fields
        // with the seed account, then taps the header's right button, which submits the form.
        MineLoginActivity login = open(MineLoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.mine_login_et_name)).setText("13800000001");
        ((TextView) login.findViewById(R.id.mine_login_et_password)).setText("123456");
        login.findViewById(R.id.header_btn_right).performClick();
        // Login hangs on a server reply, so the helper returns only once the activity's isLogin()
        // check passes inside waitFor; callers can then rely on a logged-in user.
        StandIn.waitFor("login", login::isLogin);
    }

    /**
     * Taps the dialog's positive button, then drains the main looper so work posted by the click,
     * such as a follow-up dialog or a finish(), has run before the caller asserts.
     */
    static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the shop list for BEAN "4", reads the business list as ktvShopsByType does, clicks row
     * 1 and returns the BaseListBean carried in the detail intent, which the booking tests hand on
     * to the order screen.
     */
    private BaseListBean firstKtv() {
        KtvListActivity list = open(KtvListActivity.class, new Intent().putExtra("BEAN", "4"));
        ListView business = list.findViewById(R.id.ktv_list_lv_1_bisyness);
        names(business);
        clickRow(business, 1);
        return (BaseListBean) next(list, DetailBaseExpressActivity.class).getSerializableExtra("BEAN");
    }

    @Test
    public void ktvShopsByType() {
        KtvListActivity list = open(KtvListActivity.class, new Intent().putExtra("BEAN", "4"));   // MainActivity's main_btn_num4
        // The header title shows that the BEAN extra chose the KTV category.
        assertEquals("酒吧Ktv", ((TextView) list.findViewById(R.id.header_btn_title)).getText().toString());
        ListView business = list.findViewById(R.id.ktv_list_lv_1_bisyness);
        assertEquals(List.of("金嗓子商务KTV"), names(business));
        // The second radio switches to a separate ListView, so its rows are read from that view
        // and not from the business list.
        list.findViewById(R.id.ktv_list_radio_2_mete).performClick();
        assertEquals(List.of("欢唱量贩KTV"), names(list.findViewById(R.id.ktv_list_lv_2_mete)));
        clickRow(business, 1);
        Intent detail = next(list, DetailBaseExpressActivity.class);
        assertEquals("1010", ((BaseListBean) detail.getSerializableExtra("BEAN")).getId());
        assertEquals(7, detail.getIntExtra("ACTION", 0));
    }

    @Test
    public void bookingARoomIsConfirmedOnTheServer() {
        login();
        BaseListBean ktv = firstKtv();
        KtvOrderActivity order = open(KtvOrderActivity.class, new Intent().putExtra("BEAN", ktv));   // the detail's 预订
        // Choosing the big-room box before confirming is what sets the ADDITION extra to "big",
        // which the confirmation screen shows as its room type.
        order.findViewById(R.id.ktv_order_cb_big).performClick();
        order.findViewById(R.id.ktv_order_cb_ibtn_srue).performClick();
        Intent i = next(order, KtvOrderSureActivity.class);
        assertEquals("big", i.getStringExtra("ADDITION"));
        // The order screen finishes itself once it has handed off to the confirmation screen.
        assertTrue(order.isFinishing());

        KtvOrderSureActivity sure = open(KtvOrderSureActivity.class, i);
        assertEquals("大型包间", ((TextView) sure.findViewById(R.id.ktv_order_sure_tv_type)).getText().toString());
        assertEquals("张三", ((TextView) sure.findViewById(R.id.ktv_order_sure_tv_linkmen)).getText().toString());
        // The plus button raises the person count from its starting value of 1 to 2.
        sure.findViewById(R.id.ktv_order_sure_btn_jia).performClick();
        assertEquals("2", ((TextView) sure.findViewById(R.id.ktv_order_sure_tv_num)).getText().toString());
        // Date and time each open a picker dialog, and ok() accepts its preset value; the time
        // button then shows that time as hours, a colon and two minute digits, which the regex
        // checks.
        sure.findViewById(R.id.ktv_order_sure_btn_time_1).performClick();
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        sure.findViewById(R.id.ktv_order_sure_btn_time_2).performClick();
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(((Button) sure.findViewById(R.id.ktv_order_sure_btn_time_2)).getText().toString().matches("\\d+:\\d\\d"));
        sure.findViewById(R.id.ktv_order_sure_btn_srue).performClick();
        // alert() throws AssertionError while no matching dialog is up, so the lambda turns that
        // into false and waitFor keeps checking until the server's success alert shows.
        StandIn.waitFor("the order", () -> {
            try {
                return alert("下单成功") != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        // Accepting the success alert finishes the confirmation screen.
        ok(alert("下单成功"));
        assertTrue(sure.isFinishing());
    }

    @Test
    public void whatTheBookingAsksFirst() {
        login();
        BaseListBean ktv = firstKtv();
        // no room size chosen
        KtvOrderActivity order = open(KtvOrderActivity.class, new Intent().putExtra("BEAN", ktv));
        // Confirming with no room size chosen shows an alert and starts no activity, so the
        // confirmation screen is never reached this way.
        order.findViewById(R.id.ktv_order_cb_ibtn_srue).performClick();
        alert("没有选择包间类型 !");
        assertNull(shadowOf(order).getNextStartedActivity());
        // contact, phone, date and time are asked in turn; the count stays at least 1
        KtvOrderSureActivity sure = open(KtvOrderSureActivity.class,
                new Intent().putExtra("BEAN", ktv).putExtra("ADDITION", "minit"));
        // The confirmation screen is opened straight from a hand-built intent with the small-room
        // ADDITION value, skipping the order screen.
        TextView man = sure.findViewById(R.id.ktv_order_sure_tv_linkmen);
        TextView phone = sure.findViewById(R.id.ktv_order_sure_tv_haoma);
        sure.findViewById(R.id.ktv_order_sure_btn_jian).performClick();
        assertEquals("1", ((TextView) sure.findViewById(R.id.ktv_order_sure_tv_num)).getText().toString());
        // The contact and phone fields come filled from the logged-in user, so each is emptied in
        // turn to reach its check; a failed field check sets an error on that field rather than
        // showing an alert.
        man.setText("");
        sure.findViewById(R.id.ktv_order_sure_btn_srue).performClick();
        assertEquals("亲，请输入联系人", String.valueOf(man.getError()));
        man.setText("李先生");
        phone.setText("");
        sure.findViewById(R.id.ktv_order_sure_btn_srue).performClick();
        assertEquals("亲，请输入手机号", String.valueOf(phone.getError()));
        phone.setText("13900000000");
        // Once contact and phone are valid, a missing date is reported by an alert, not by a field
        // error; ok() dismisses it before the next tap.
        sure.findViewById(R.id.ktv_order_sure_btn_srue).performClick();
        ok(alert("亲，请选择预订日期"));
        sure.findViewById(R.id.ktv_order_sure_btn_time_1).performClick();
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        // With a date picked but no time, the last check shows its alert and the screen stays
        // open.
        sure.findViewById(R.id.ktv_order_sure_btn_srue).performClick();
        alert("亲，请选择预订时间");
        assertTrue(!sure.isFinishing());
    }
}
