/*
 * Tests the older Mine tab's balance, messages, wallet and orders, reusing the login, open,
 * started and alert helpers from MineAccountTest. Each test logs in as a seeded account and then
 * walks the intents started from MineActivity into the wallet, the order centre, an order list and
 * an order's detail. Local helpers count and click data rows around list header views, collect a
 * row's texts, and wait for toasts raised by server replies. Paying and evaluating change the
 * server's data, so those tests reopen the same screens to see the change; loginElsewhere posts to
 * the server directly to end this device's session.
 */
package cc.ralvifen.zlin.facilecity.main;

import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.clickRight;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.login;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.nextAlert;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.open;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older Mine tab: balance and messages, the wallet, the orders from list to paying and evaluating. */
@RunWith(RobolectricTestRunner.class)
public class MineOrdersTest {

    @Before
    public void setUp() {
        StandIn.start();
        MineAccountTest.resetUser();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Rows of a list with a pull-to-refresh header, once the server's page is in. */
    static int rows(ListView list) {
        // Counts data rows only: a ListView's adapter also counts its header and footer views, so
        // they are subtracted, and a list with no adapter yet counts as zero; one header, two
        // orders and no footer gives 3 - 1 - 0 = 2.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** All the texts of a view, shown or not (a row view made by the adapter is not attached). */
    static String allText(View v) {
        // Walks depth first: a TextView adds its text followed by "|", and each child of a
        // ViewGroup is then visited in order, so a row holding a title and a price yields
        // "title|price|".
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(allText(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Clicks the list's data row (after the header row). */
    static void clickRow(ListView list, int row) {
        // The row number is moved past the header views and the row view is built fresh from the
        // adapter, since the click handler receives it; with one header, row 0 is position 1.
        int p = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
    }

    static void waitToast(String text) {
        // Compares with the latest toast only, so an earlier toast with the same text from this
        // test would also end the wait.
        StandIn.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Another device logs in with the same account: this device's session ends. */
    static void loginElsewhere(String name, String pass) throws Exception {
        // StandIn.start() returns the server's base URL here; the form-encoded name and pass are
        // posted to its login path as a second client, so the app's own session is no longer the
        // current one.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start() + "service2/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("name=" + name + "&pass=" + pass).getBytes("UTF-8"));
        }
        // Reading the response code sends the request; the input stream is closed after a 200 to
        // end the exchange.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void mineShowsTheBalanceAndUnreadMessagesAndOpensEachEntry() {
        login("13800000001", "123456");
        MineActivity mine = open(MineActivity.class);
        // The unread badge becomes visible only once the server's count arrives, so its visibility
        // is what is waited on.
        StandIn.waitFor("unread count", () -> mine.findViewById(R.id.mine_menu_message_num_layout).getVisibility() == View.VISIBLE);
        assertEquals("2", text(mine, R.id.mine_menu_message_num));
        // The balance is checked only for a decimal form; the text itself is the failure message
        // if the match fails.
        assertTrue(text(mine, R.id.mine_money), text(mine, R.id.mine_money).matches("\\d+\\.\\d+"));
        int[] ids = {R.id.mine_money_chongzhi, R.id.mine_menu_btn_order, R.id.mine_menu_btn_consume, R.id.mine_menu_btn_integral,
                R.id.mine_menu_btn_info, R.id.mine_menu_btn_collect, R.id.mine_menu_btn_city, R.id.mine_menu_btn_message};
        Class<?>[] screens = {MyPurseActivity.class, OrderActivity.class, ConsumeActivity.class, MineScoreActivity.class,
                MineUserInfoActivity.class, BookmarkListActivity.class, MineCityInfoActivity.class, MessageActivity.class};
        // Each entry i must start screens[i]; started takes each intent off the queue, so the next
        // click's intent is the one checked.
        for (int i = 0; i < ids.length; i++) {
            mine.findViewById(ids[i]).performClick();
            started(mine, screens[i]);
        }
    }

    @Test
    public void purseShowsTheBalanceAndRecordsAndTopUpNeedsWeChat() {
        login("13800000001", "123456");
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.mine_money_chongzhi).performClick();
        MyPurseActivity purse = open(MyPurseActivity.class, started(mine, MyPurseActivity.class));
        ListView list = (ListView) purse.findViewById(R.id.purse_list);
        // Both wallet rows and a balance starting with 200 must be in before the rows are read.
        StandIn.waitFor("wallet", () -> rows(list) == 2 && text(purse, R.id.my_purse_money).startsWith("200"));
        assertTrue(StandIn.texts(list).toString(), StandIn.texts(list).toString().contains("购物-型男服饰"));
        // The payment stand-in: WeChat is not installed, so the top-up goes no further.
        purse.findViewById(R.id.my_purse_recharge).performClick();
        assertEquals("对不起，您的微信版本低于5.0，无法支持微信支付，请您尽快升级！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purseAsksToLogInWithoutASession() {
        login("13800000002", "654321");
        // Clearing the preferences file named sessionId after login leaves no stored session, so
        // the purse screen shows its re-login alert while it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("sessionId", 0).edit().clear().commit();
        // The login's dialogs are forgotten so that the latest alert dialog can only be one shown
        // by the purse screen.
        ShadowDialog.reset();
        MyPurseActivity purse = open(MyPurseActivity.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请重新登录", shadowOf(alert).getMessage().toString());
        // Accepting the re-login alert finishes the purse and starts the login screen.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(purse.isFinishing());
        started(purse, MineLoginActivity.class);
    }

    /** Mine → order centre → the category's list → its first order. */
    private static MineUserOrderDetailActivity firstOrder(int category, String shop) {
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.mine_menu_btn_order).performClick();
        OrderActivity centre = open(OrderActivity.class, started(mine, OrderActivity.class));
        centre.findViewById(category).performClick();
        MineUserOrderListActivity orders = open(MineUserOrderListActivity.class, started(centre, MineUserOrderListActivity.class));
        ListView list = (ListView) orders.findViewById(R.id.mine_user_orderlist_lv_list);
        // Rows arrive with the server's page, so the list is read only after at least one data row
        // exists.
        StandIn.waitFor("orders", () -> rows(list) > 0);
        assertTrue(StandIn.texts(list).toString(), StandIn.texts(list).contains(shop));
        clickRow(list, 0);
        return open(MineUserOrderDetailActivity.class, started(orders, MineUserOrderDetailActivity.class));
    }

    @Test
    public void anUnpaidOrderShowsItsGoodsAndIsPaidFromTheWallet() {
        login("13800000001", "123456");
        MineActivity before = open(MineActivity.class);
        StandIn.waitFor("balance", () -> text(before, R.id.mine_money).startsWith("200"));
        // The balance was seen at 200 beforehand; paying this 34.00 order from the wallet takes it
        // to 166, which is checked after payment.
        MineUserOrderDetailActivity a = firstOrder(R.id.mine_order_outline, "阿强快餐");
        assertEquals("阿强快餐", text(a, R.id.mine_user_orderdetail_tv_name));
        assertEquals("34.00", text(a, R.id.mine_user_orderdetail_tv_money));
        ListView goods = (ListView) a.findViewById(R.id.mine_user_orderdetail_list_menu);
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_user_orderdetail_pay).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_user_orderdetail_cancle).getVisibility());

        a.findViewById(R.id.mine_user_orderdetail_pay).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        choose.getListView().performItemClick(null, 1, 1);   // 钱包支付
        waitToast("支付成功");
        // A wallet payment ends with a success toast and the detail screen finishing.
        assertTrue(a.isFinishing());

        MineActivity mine = open(MineActivity.class);
        StandIn.waitFor("balance", () -> text(mine, R.id.mine_money).startsWith("166"));
        // Paying again: the order no longer needs it.
        a = firstOrder(R.id.mine_order_outline, "阿强快餐");
        // A paid order offers the reminder button and no longer shows the pay button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_user_orderdetail_remind).getVisibility());
        assertFalse(a.findViewById(R.id.mine_user_orderdetail_pay).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFinishedOrderIsEvaluatedOnceWithText() {
        login("13800000001", "123456");
        MineUserOrderDetailActivity a = firstOrder(R.id.mine_order_hotel, "江心大酒店");
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_user_orderdetail_end).getVisibility());
        // The header's right button opens the evaluation dialog; accepting it with empty text only
        // gives a toast, and the order can still be evaluated.
        clickRight(a);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请添加评论", ShadowToast.getTextOfLatestToast());

        clickRight(a);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.searchC)).setText("江景很好");
        // The comment text goes into the dialog's searchC field before it is accepted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("评价成功!");
        assertTrue(a.isFinishing());
        a = firstOrder(R.id.mine_order_hotel, "江心大酒店");
        // After one evaluation the header's right button is no longer shown, so the order cannot
        // be evaluated a second time.
        assertFalse(a.findViewById(R.id.header_btn_right).getVisibility() == View.VISIBLE);
    }

    @Test
    public void mineOfASessionEndedElsewhereAsksToLogInAgain() throws Exception {
        login("13800000001", "123456");
        // The second login comes after this device's own, so MineActivity's requests find its
        // session replaced, show the toast and start the login screen.
        loginElsewhere("13800000001", "123456");
        MineActivity mine = open(MineActivity.class);
        waitToast("对不起，您的账号在其他地方登录过，请重新登录！");
        started(mine, MineLoginActivity.class);
    }
}
