/*
 * Follows a coupon from the Mine tab to its QR-code detail, with login, history, receiving and
 * refresh in between. MainActivity's Mine grid row 1 opens the coupon list, first the login screen
 * while logged out, then CardListActivity. A shop's details lead to a coupon offer screen, whose
 * receive button must succeed once and be refused the second time. The list is destroyed and
 * opened again to show the received coupon. A second coupon is received from the shop's pop-up
 * list, and a pull refresh on the reopened list then shows two rows. The helper start checks an
 * intent's target before building the activity from it.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Coupons: the Mine tab's list (none yet, history), a shop's coupon received, then shown with its QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardListActivityTest {

    @Test
    public void receivesAShopCouponAndFindsItInTheMineTabList() {
        StandIn.start();
        grantPermissions();
        // Built without an intent; the permissions granted just before are those the start asks
        // for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        StandIn.click(main.findViewById(R.id.tab_mine));
        RecyclerView grid = main.findViewById(R.id.mine_grid);
        // not logged in: 优惠券 asks for the login first
        StandIn.tapRow(grid, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        StandIn.login("13800000000", "123456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second tap at once would be a double tap
        StandIn.tapRow(grid, 1);
        // Kept as a controller, not just the activity, so this list can be destroyed later and the
        // list opened again.
        org.robolectric.android.controller.ActivityController<CardListActivity> listing =
                Robolectric.buildActivity(CardListActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible();
        CardListActivity list = listing.get();
        // no unused coupon yet: the no-data view instead of the list
        StandIn.waitFor("no coupons", () -> list.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // With no coupons, the refresh layout holding the list is hidden and only the no-data view
        // shows.
        assertEquals(View.GONE, list.findViewById(R.id.swipe_refresh_widget).getVisibility());

        // history: the seed user's used coupon, drawn grey
        StandIn.click(list.findViewById(R.id.check_history));
        HistoryCashActivity history = start(HistoryCashActivity.class, shadowOf(list).getNextStartedActivity());
        RecyclerView used = history.findViewById(R.id.cash_list);
        // getChildCount counts laid-out rows, so a value of 1 means exactly one used coupon is on
        // screen.
        StandIn.waitFor("used coupons", () -> used.getChildCount() == 1);
        assertEquals("KTV欢唱30元券", text(used.getChildAt(0), R.id.cash_title));
        // The used coupon's price text must have the colour of R.color.black_9.
        assertEquals(history.getResources().getColor(R.color.black_9),
                ((TextView) used.getChildAt(0).findViewById(R.id.cash_price)).getCurrentTextColor());

        // a shop's coupon, not yet the user's: its details offer to receive it
        Intent toShop = new Intent(main, ShopDetailsActivity.class).putExtra("shopId", 1L);
        ShopDetailsActivity shop = start(ShopDetailsActivity.class, toShop);
        // isShown is false while any parent is hidden, so this waits until the shop's coupon
        // section is visible.
        StandIn.waitFor("the shop's coupons", () -> shop.findViewById(R.id.card_info_linear).isShown());
        StandIn.click(shop.findViewById(R.id.card_info_linear));
        CardDetailsActivity offer = start(CardDetailsActivity.class, shadowOf(shop).getNextStartedActivity());
        StandIn.waitFor("the shop", () -> text(offer, R.id.shop_name).equals("老码头火锅(五马街店)"));
        assertEquals("老码头20元代金券", text(offer, R.id.cash_title));
        assertEquals("满￥100.0减￥20.0", text(offer, R.id.cash_info));
        assertEquals("堂食满100元可用，每桌限用一张", text(offer, R.id.cash_introduce));
        // For a coupon the user has not received yet, the code section is hidden and the receive
        // button is offered.
        assertEquals(View.GONE, offer.findViewById(R.id.code_linear).getVisibility());
        StandIn.click(offer.findViewById(R.id.get_card));
        // The toast is read with ShadowToast, which keeps the text of the latest toast shown.
        StandIn.waitFor("received", () -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));

        // the list, hidden behind its no-data view, shows the coupon when opened again
        listing.pause().stop().destroy();
        // Idles one second after the destroy so that the next tap on the grid is not taken as a
        // second tap of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.tapRow(grid, 1);
        CardListActivity list2 = start(CardListActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView coupons = list2.findViewById(R.id.card_list);
        StandIn.waitFor("the received coupon", () -> coupons.getChildCount() == 1);
        // After the reopen, the only row must show the received coupon's price.
        assertEquals("￥20.0", text(coupons.getChildAt(0), R.id.cash_price));
        StandIn.tapRow(coupons, 0);
        CardDetailsActivity mine = start(CardDetailsActivity.class, shadowOf(list2).getNextStartedActivity());
        StandIn.waitFor("the shop", () -> text(mine, R.id.shop_phone).length() > 0);
        assertEquals(View.GONE, mine.findViewById(R.id.get_linear).getVisibility());
        // The coupon code must be exactly twelve digits.
        assertTrue(text(mine, R.id.cash_code).matches("\\d{12}"));
        // Fails with ClassCastException if the QR image is not a BitmapDrawable, and fails the
        // assertion if it holds no bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) mine.findViewById(R.id.qr_code)).getDrawable()).getBitmap());
        // Only the first two characters of the expiry text are checked.
        assertTrue(text(mine, R.id.expire_day).startsWith("20"));
        StandIn.click(mine.findViewById(R.id.shop_phone));
        Intent dial = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is tel: followed by the exact text shown in the phone field.
        assertEquals("tel:" + text(mine, R.id.shop_phone), dial.getDataString());
        StandIn.click(mine.findViewById(R.id.shop_addr));
        Intent map = shadowOf(mine).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertNotNull(map.getSerializableExtra("shopInfo"));

        // receiving the same coupon again is refused with the server's message
        StandIn.click(offer.findViewById(R.id.get_card));
        // The offer screen is still alive, so its receive button is pressed again and the server's
        // refusal text must come back as a toast.
        StandIn.waitFor("refused", () -> "您已经领取过该券".equals(ShadowToast.getTextOfLatestToast()));

        // the shop's other coupon received from its list; pulling the coupon list down refreshes it
        StandIn.click(shop.findViewById(R.id.get_card_linear));
        // The pop-up is found as the application's latest PopupWindow, and its content view must
        // contain pw_list.
        ListView batches = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_list);
        // Builds a fresh row view for position 1 and clicks its receive button; this works only
        // because the adapter binds the button's listener in getView.
        batches.getAdapter().getView(1, null, batches).findViewById(R.id.pw_cash_get).performClick();
        StandIn.waitFor("received", () -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Refreshes the reopened list2, whose RecyclerView coupons is still the one being counted.
        pullDown(list2.findViewById(R.id.swipe_refresh_widget));
        StandIn.waitFor("both coupons", () -> coupons.getChildCount() == 2);
        // After the refresh, the newly received 50 coupon must be the first row.
        assertEquals("老码头50元代金券", text(coupons.getChildAt(0), R.id.cash_title));
    }

    /** The permissions the screens ask for, granted as the user would. */
    static void grantPermissions() {
        // The same grant covers the list, shop and map screens, so none of them stops at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    /**
     * Fails the test if the intent targets another class, before Robolectric builds the activity
     * from it.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A row-scoped overload: it searches under a list row instead of the whole activity.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The end of a pull on the list: the layout's refresh listener, which a pull ends in (a dragged
     * finger, dispatched as MotionEvents, did not get through to it under Robolectric).
     */
    static void pullDown(View layout) {
        // Reads SwipeRefreshLayout's private mListener field and calls onRefresh directly. A
        // missing field becomes an AssertionError, and a layout with no listener set throws
        // NullPointerException.
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
