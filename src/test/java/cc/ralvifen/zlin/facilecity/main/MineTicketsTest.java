/*
 * Drives the coupon and score screens against the StandIn server. Each test begins logged out,
 * because setUp restarts the server and resets the user. The helpers tickets and detail go from a
 * coupon list, opened with an ACTION extra, to one shop's coupon detail. The coupon tests then get
 * the coupon and find it again, either under Mine's consume screen or in the list's own tab of the
 * user's coupons. The score test reads the balance, spends it on a gift through the exchange
 * screens, and opens the score screen again to check the lower balance.
 */
package cc.ralvifen.zlin.facilecity.main;

import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.login;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.open;
import static cc.ralvifen.zlin.facilecity.main.MineAccountTest.started;
import static cc.ralvifen.zlin.facilecity.main.MineOrdersTest.allText;
import static cc.ralvifen.zlin.facilecity.main.MineOrdersTest.clickRow;
import static cc.ralvifen.zlin.facilecity.main.MineOrdersTest.rows;
import static cc.ralvifen.zlin.facilecity.main.MineOrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Coupons of the shops (got, shared, then found under Mine's consume tickets), score and its exchange. */
@RunWith(RobolectricTestRunner.class)
public class MineTicketsTest {

    @Before
    public void setUp() {
        // This runs before every test, so a test that needs a user must call login itself;
        // gettingACouponNeedsALogin relies on staying logged out.
        StandIn.start();
        MineAccountTest.resetUser();
    }

    /** The home screen's coupon button opens the list with ACTION 12 (cash) or 15 (discount). */
    private static CashTicketListActivity tickets(int action) {
        // The ACTION extra alone picks the coupon kind. The list is returned only after its first
        // rows arrive, so callers can read them at once.
        CashTicketListActivity list = open(CashTicketListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashTicketListActivity.class).putExtra("ACTION", action));
        ListView lv = (ListView) list.findViewById(R.id.ticket_list);
        StandIn.waitFor("tickets", () -> rows(lv) > 0);
        return list;
    }

    private static CashTicketDetailActivity detail(CashTicketListActivity list, String shop) {
        ListView lv = (ListView) list.findViewById(R.id.ticket_list);
        // The loop reads the adapter at row + 1 while clickRow below is given row, so row counts
        // rows after the adapter's first position. The loop has no bound of its own and ends only
        // when a row's text holds shop.
        int row = 0;
        while (!allText(lv.getAdapter().getView(row + 1, null, lv)).contains(shop)) row++;
        clickRow(lv, row);
        // The detail screen is built from the intent the row click started, so it gets the extras
        // the list put there.
        return open(CashTicketDetailActivity.class, started(list, CashTicketDetailActivity.class));
    }

    @Test
    public void aCashCouponIsGotSharedAndShownUnderConsume() {
        login("13800000001", "123456");
        // The coupon is found by shop name, so the test does not depend on the order the server
        // returns.
        CashTicketDetailActivity d = detail(tickets(12), "老街火锅");
        assertEquals("现金券详情", text(d, R.id.header_btn_title));
        assertEquals("20", text(d, R.id.tv_value));
        assertEquals("满100元可用，每桌限用一张", text(d, R.id.tv_introduce));
        d.findViewById(R.id.iv_get).performClick();
        // Getting a coupon answers only after the server replies, so the test waits for the
        // success toast before it reads the share toast.
        StandIn.waitFor("got", () -> ShadowToast.showedToast("领取成功，已放入我的券"));
        // Sharing goes to the share stand-in, which reports it cancelled.
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        // Getting the same coupon a second time is refused with a different toast, so each user
        // can get a coupon once.
        d.findViewById(R.id.iv_get).performClick();
        StandIn.waitFor("once", () -> ShadowToast.showedToast("您已经领取过该券了"));

        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.mine_menu_btn_consume).performClick();
        ConsumeActivity consume = open(ConsumeActivity.class, started(mine, ConsumeActivity.class));
        consume.findViewById(R.id.mine_consume_cash_ticket).performClick();
        ListView cash = (ListView) consume.findViewById(R.id.consume_cash_list);
        // Exactly one row appears: the coupon this user got above.
        StandIn.waitFor("my cash coupons", () -> rows(cash) == 1);
        clickRow(cash, 0);
        CashDetailsActivity shown = open(CashDetailsActivity.class, started(consume, CashDetailsActivity.class));
        assertTrue(StandIn.texts(shown.findViewById(android.R.id.content)).contains("老街火锅"));
    }

    @Test
    public void aDiscountCouponIsGotAndShownUnderConsume() {
        login("13800000001", "123456");
        CashTicketListActivity list = tickets(15);
        CashTicketDetailActivity d = detail(list, "湘味小馆");
        assertEquals("优惠券详情", text(d, R.id.header_btn_title));
        d.findViewById(R.id.iv_get).performClick();
        StandIn.waitFor("got", () -> ShadowToast.showedToast("领取成功，已放入我的券"));
        // The list's "mine" tab holds it now.
        ((RadioButton) list.findViewById(R.id.float_in_layout_radio_mid)).setChecked(true);
        ListView lv = (ListView) list.findViewById(R.id.ticket_list);
        StandIn.waitFor("my discount coupons", () -> rows(lv) == 1);

        ConsumeActivity consume = open(ConsumeActivity.class);
        consume.findViewById(R.id.mine_consume_discount_ticket).performClick();
        ListView dis = (ListView) consume.findViewById(R.id.consume_discount_list);
        StandIn.waitFor("my discount coupons", () -> rows(dis) == 1);
        clickRow(dis, 0);
        DiscountDetailsActivity shown = open(DiscountDetailsActivity.class, started(consume, DiscountDetailsActivity.class));
        assertTrue(StandIn.texts(shown.findViewById(android.R.id.content)).contains("湘味小馆"));
    }

    @Test
    public void gettingACouponNeedsALogin() {
        // There is no login here, so the get button stops at an alert instead of getting the
        // coupon.
        CashTicketDetailActivity d = detail(tickets(12), "型男服饰");
        d.findViewById(R.id.iv_get).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请登录之后再领取", shadowOf(alert).getMessage().toString());
        // Confirming the alert and then running the main looper starts the login screen, which the
        // next line checks.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(d, MineLoginActivity.class);
    }

    @Test
    public void scoreIsShownAndExchangedWhileItLasts() {
        login("13800000001", "123456");
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.mine_menu_btn_integral).performClick();
        MineScoreActivity score = open(MineScoreActivity.class, started(mine, MineScoreActivity.class));
        ListView history = (ListView) score.findViewById(R.id.mine_score_lv_score);
        // The balance of 520 and the two history rows are awaited in one condition, since either
        // may fill first.
        StandIn.waitFor("score", () -> "520".equals(text(score, R.id.mine_score_tv_score)) && rows(history) == 2);

        score.findViewById(R.id.mine_score_bn_exchange).performClick();
        MineScoreExchangeActivity shop = open(MineScoreExchangeActivity.class, started(score, MineScoreExchangeActivity.class));
        ListView products = (ListView) shop.findViewById(R.id.exchange_list);
        // The adapter stays null until the gifts arrive, so the null check guards the count.
        StandIn.waitFor("gifts", () -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
        View first = products.getAdapter().getView(0, null, products);
        // The gift's threshold view, not the row, opens the gift's detail.
        first.findViewById(R.id.mine_score_product_threshold).performClick();
        MineScoreExchangeDetailActivity d = open(MineScoreExchangeDetailActivity.class,
                started(shop, MineScoreExchangeDetailActivity.class));
        d.findViewById(R.id.btn_exchange).performClick();
        // With no phone number, the exchange stops at a toast that shows at once, without any
        // wait.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        MineAccountTest.set(d, R.id.edt_phone, "13800000001");
        d.findViewById(R.id.btn_exchange).performClick();
        // Worked numbers: 520 minus this gift's cost leaves the 20 read at the end, so the gift
        // costs 500. A second exchange is then short by 500 − 20 = 480, the amount the next toast
        // names.
        StandIn.waitFor("exchanged", () -> "兑换成功，话费将充值到13800000001".equals(ShadowToast.getTextOfLatestToast()));
        d.findViewById(R.id.btn_exchange).performClick();
        StandIn.waitFor("score spent", () -> "积分不足，还差480分".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh score screen reads the balance again, which shows the spend was kept beyond the
        // detail screen.
        MineScoreActivity after = open(MineScoreActivity.class);
        StandIn.waitFor("score", () -> "20".equals(text(after, R.id.mine_score_tv_score)));
    }
}
