/*
 * A single Robolectric test walks from MainActivity's 我的 tab to the order list, opens the unpaid
 * order's pay page and tries both pay ways, then an unknown transaction and a missing session.
 * Each screen is built from the intent the previous one started, with StandIn used to log in, tap
 * rows, read list texts and wait on conditions. orderList finds a tab's RecyclerView through the
 * orderStatus argument of the fragments that have been created. open builds a pay page for any
 * transaction id, and server posts a form straight to the server to read order state the UI does
 * not show.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static cc.ralvifen.zlin.facilecity.main.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.entry.Order;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 我的 -> 我的订单: the seeded orders per tab, an unpaid row opens OrderPayActivity: the pay ways, Alipay unpaid, WeChat missing. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    @Test
    public void payWaysFailWithoutPaying() throws Exception {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Logging in before MainActivity is built means the mine tab opens for an account that has
        // the seeded orders.
        StandIn.login("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        click(main.findViewById(R.id.tab_mine));
        // Row 2 of the mine grid starts OrderListActivity, whose intent builds the next screen.
        StandIn.tapRow(main.findViewById(R.id.mine_grid), 2);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();

        // 全部 lists the four seeded orders, newest first; 待付款 only the unpaid one
        RecyclerView all = orderList(orders, 0);
        // The list fills after the server replies, so the count is waited for rather than read at
        // once.
        StandIn.waitFor("all orders", () -> all.getAdapter().getItemCount() == 4);
        // The first three texts come from the newest order's row: shop, status, then shop and
        // item. The newest order is the unpaid one.
        assertEquals(Arrays.asList("老码头火锅(五马街店)", "待付款", "老码头火锅(五马街店)-鸳鸯锅底"), StandIn.texts(all).subList(0, 3));
        assertTrue(StandIn.texts(all).containsAll(Arrays.asList("￥38.00", "待使用", "￥18.00", "待评价")));
        ((TabLayout) orders.findViewById(R.id.recycler_tab_layout)).getTabAt(1).select();
        // The unpaid page is looked up only after the pager has moved to index 1, because
        // orderList can find only fragments that already exist.
        StandIn.waitFor("unpaid tab", () -> ((ViewPager) orders.findViewById(R.id.child_view)).getCurrentItem() == 1);
        RecyclerView unpaid = orderList(orders, 1);
        StandIn.waitFor("unpaid orders", () -> unpaid.getAdapter().getItemCount() == 1);
        // The raw BaseQuickAdapter cast reaches the row's Order; its tradeNo is kept to ask the
        // server about the order after the payment fails.
        String tradeNo = ((Order) ((BaseQuickAdapter) unpaid.getAdapter()).getItem(0)).getTradeNo();

        // tapping it asks the server for its transaction and opens the pay page with its amount
        shadowOf(orders).clearNextStartedActivities(); // HomeFrag's permission request
        StandIn.tapRow(unpaid, 0);
        StandIn.waitFor("pay page", () -> shadowOf(orders).peekNextStartedActivityForResult() != null);
        Intent toPay = shadowOf(orders).getNextStartedActivityForResult().intent;
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        // The pay page is opened with a transaction id from the server, which starts with TR, not
        // with the order's tradeNo.
        assertTrue(toPay.getStringExtra("tranOrderId").startsWith("TR"));
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, toPay).setup().visible().get();
        // The amount shown, 38.00, is the same order listed as ￥38.00.
        assertEquals("38.00", ((TextView) pay.findViewById(R.id.order_price)).getText().toString());
        RecyclerView ways = pay.findViewById(R.id.pay_way_list);
        // The message argument repeats the texts, so a failure prints the actual list. The order
        // also fixes WeChat as row 0 and Alipay as row 1.
        assertEquals(StandIn.texts(ways).toString(), "[微信支付, 支付宝支付]", StandIn.texts(ways).toString());

        // WeChat (selected first): the open SDK finds no WeChat app, nothing is asked of the server
        click(pay.findViewById(R.id.pay_btn));
        // The toast is already there without waiting, because this path makes no server request.
        assertEquals("对不起，您的微信版本低于5.0，无法支持微信支付，请您尽快升级！", ShadowToast.getTextOfLatestToast());

        // Alipay: the server's order string goes to the payment stand-in, which answers unpaid
        StandIn.tapRow(ways, 1);
        click(pay.findViewById(R.id.pay_btn));
        StandIn.waitFor("Alipay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // orderStatus 1 is the status of the 待付款 tab that orderList(orders, 1) found, so the
        // failed Alipay attempt left the order unpaid.
        assertEquals(1, server("ecapi/TradeOrder_singleOrder", "tradeNo=" + tradeNo).get("orderStatus").getAsInt());

        // an unknown transaction, then no session: the server refuses, and asks for login (request 2)
        OrderPayActivity unknown = open("TR0");
        // Alipay is chosen, because only that way reaches the server, where TR0 is refused.
        StandIn.tapRow(unknown.findViewById(R.id.pay_way_list), 1);
        click(unknown.findViewById(R.id.pay_btn));
        StandIn.waitFor("unknown transaction", () -> "交易不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With the static session cleared, the next tap reaches the server without a session.
        BaseActivity.sessionId = "";
        click(unknown.findViewById(R.id.pay_btn));
        StandIn.waitFor("login asked", () -> shadowOf(unknown).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toLogin = shadowOf(unknown).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // Request code 2 is the login request made from the pay page.
        assertEquals(2, toLogin.requestCode);
    }

    /** The order list of the tab whose order status is given (0 = 全部). */
    private static RecyclerView orderList(OrderListActivity orders, int status) {
        // Fragments whose pages have not been created yet are not in this list, so the wanted tab
        // must already have been shown. Otherwise the AssertionError below is thrown.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("orderStatus") == status) return f.getView().findViewById(R.id.order_list);
        }
        throw new AssertionError("no page for order status " + status);
    }

    private static OrderPayActivity open(String tranOrderId) {
        // The price extra is passed as well, although only tranOrderId differs between calls.
        Intent intent = new Intent().putExtra("tranOrderId", tranOrderId).putExtra("price", "38.00");
        return Robolectric.buildActivity(OrderPayActivity.class, intent).setup().visible().get();
    }

    /** One call to the stand-in server with the app's session; the reply's data. */
    private static JsonObject server(String path, String form) throws Exception {
        // StandIn.start returns the base URL, and the path is appended to it, e.g. base +
        // "ecapi/TradeOrder_singleOrder".
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The sessionId header carries BaseActivity.sessionId, so the server treats the request as
        // coming from the logged-in app.
        c.setRequestProperty("sessionId", BaseActivity.sessionId);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Only the reply's "data" object is returned; for singleOrder that object holds
            // orderStatus.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
