/*
 * Covers the shop details screen from three sides. The first test starts without a session and
 * opens the first shop on the Nearby tab, then checks the header fields and the dial and map
 * intents. A coupon claim there goes through LoginActivity with request code 2 and is retried when
 * that result arrives, followed by collecting, the member card flow and removing the collection
 * again from the Mine tab. The second test logs in and walks the five pager pages: cart, group
 * deals, reservation, queue ticket and shop info. The third opens the same shop twice, and the
 * helpers find a page's fragment view and search view trees depth-first.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.fragment.NearbyFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.MineFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.NearbyFragTest;
import cc.ralvifen.zlin.facilecity.main.fragment.ShopDingFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.ShopInfoFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.ShopQuFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.ShopTeamFrag;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.yimi.ymhttp.utils.PreferenceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A shop opened from the Nearby tab: its details, coupons and collecting without and with a session. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShopDetailsActivityTest {

    @Test
    public void shopDetailsShowTheShopAndClaimACouponAfterLogin() {
        // no saved session (the tests share BaseActivity's statics; the preferences start empty)
        BaseActivity.update(RuntimeEnvironment.getApplication());
        // The returned MainActivity is kept for the Mine tab steps at the end of the test.
        MainActivity main = NearbyFragTest.startOnNearbyTab();
        RecyclerView shops = NearbyFrag.newInstance().getView().findViewById(R.id.shop_list);
        // The shop list loads asynchronously; the wait ends when a laid-out row shows the shop's
        // name.
        StandIn.waitFor("老码头", () -> StandIn.texts(shops).contains("老码头火锅(五马街店)"));
        StandIn.tapRow(shops, 0);
        // Tapping row 0 starts the details with shopId 1 as a long extra; getLongExtra defaults to
        // 0, so a missing extra fails the check.
        Intent open = shadowOf(NearbyFrag.newInstance().getActivity()).getNextStartedActivity();
        assertEquals(1L, open.getLongExtra("shopId", 0));
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class, open).setup().visible().get();
        ShadowActivity shadow = shadowOf(shop);
        TextView name = shop.findViewById(R.id.shop_name);
        // The name alone does not show that the coupons have loaded, so the wait also needs
        // get_card to read 更多.
        StandIn.waitFor("shop details", () -> name.getText().length() > 0
                && ((TextView) shop.findViewById(R.id.get_card)).getText().toString().equals("更多"));
        assertEquals("老码头火锅(五马街店)", name.getText().toString());
        assertEquals("评分4.8", ((TextView) shop.findViewById(R.id.shop_score)).getText().toString());
        assertEquals("88", ((TextView) shop.findViewById(R.id.single_price)).getText().toString());
        assertEquals("营业10:00-23:00", ((TextView) shop.findViewById(R.id.business_hours)).getText().toString());
        assertEquals("温州市鹿城区五马街18号", ((TextView) shop.findViewById(R.id.shop_addr)).getText().toString());
        // the function tags make the tabs
        TabLayout tabs = shop.findViewById(R.id.recycler_tab_layout);
        // Five tabs built from the shop's function tags, 外卖 first and 商家 last; the second test's
        // pager expects the same five pages.
        assertEquals(5, tabs.getTabCount());
        assertEquals("外卖", tabs.getTabAt(0).getText().toString());
        assertEquals("商家", tabs.getTabAt(4).getText().toString());
        // the member card row shows the discount
        assertEquals(View.VISIBLE, shop.findViewById(R.id.vip_linear).getVisibility());

        // dial, map
        StandIn.click(shop.findViewById(R.id.shop_phone));
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0577-88880001", dial.getDataString());
        StandIn.click(shop.findViewById(R.id.map_btn));
        Intent map = shadow.getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        MapActivity mapActivity = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        assertEquals("老码头火锅(五马街店)", ((TextView) mapActivity.findViewById(R.id.title)).getText().toString());
        // The map's position is read by projecting the screen origin back to coordinates and
        // compared with the shop's to within 0.001 degrees.
        LatLng at = ((MapView) mapActivity.findViewById(R.id.map_view)).getMap().getProjection().fromScreenLocation(new Point());
        assertEquals(28.015, at.latitude, 1e-3);
        assertEquals(120.656, at.longitude, 1e-3);

        // not logged in: claiming a coupon from the list opens LoginActivity (request 2) ...
        shadow.clearNextStartedActivities();
        StandIn.click(shop.findViewById(R.id.get_card_linear));
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pw.getContentView().findViewById(R.id.pw_list);
        // The popup lists the shop's two coupons; row 0 is built straight from the adapter, so the
        // test does not depend on the popup's list being laid out.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老码头20元代金券", ((TextView) row.findViewById(R.id.pw_cash_title)).getText().toString());
        row.findViewById(R.id.pw_cash_get).performClick();
        // Without a session the claim starts LoginActivity for a result instead of calling the
        // server.
        StandIn.waitFor("login asked", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2, login.requestCode);
        // ... after logging in there, the claim is retried
        StandIn.login("13800000000", "123456");
        ShadowToast.reset();
        // Result 1 for the login intent makes the screen retry the pending claim.
        shadow.receiveResult(login.intent, 1, null);
        StandIn.waitFor("coupon claimed", () -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // a second claim of the same batch is refused by the server
        shadow.receiveResult(login.intent, 1, null);
        StandIn.waitFor("refused", () -> "您已经领取过该券".equals(ShadowToast.getTextOfLatestToast()));

        // collecting, now with a session
        View collect = shop.findViewById(R.id.shop_collect);
        // Collect starts unselected and turns selected only after the server answers, hence the
        // wait.
        assertFalse(collect.isSelected());
        StandIn.click(collect);
        StandIn.waitFor("collected", collect::isSelected);

        // the member card: none yet, so its introduction
        shadow.clearNextStartedActivities();
        StandIn.click(shop.findViewById(R.id.get_vip_linear));
        // With no card yet, get_vip_linear opens VipIntroActivity; once the card exists, the same
        // click opens VipCardDetailsActivity.
        StandIn.waitFor("card intro", () -> shadow.peekNextStartedActivity() != null);
        Intent intro = shadow.getNextStartedActivity();
        assertEquals(VipIntroActivity.class.getName(), intro.getComponent().getClassName());
        VipIntroActivity introActivity = Robolectric.buildActivity(VipIntroActivity.class, intro).setup().get();
        StandIn.click(introActivity.findViewById(R.id.btn_get));
        Intent create = shadowOf(introActivity).getNextStartedActivity();
        VipCreateActivity creating = Robolectric.buildActivity(VipCreateActivity.class, create).setup().get();
        ((TextView) creating.findViewById(R.id.user_phone)).setText("13800000000");
        // The phone is already filled in, so the empty name is what the first confirm reports.
        StandIn.click(creating.findViewById(R.id.sure));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) creating.findViewById(R.id.user_name)).setText("张三");
        StandIn.click(creating.findViewById(R.id.sure));
        StandIn.waitFor("card made", creating::isFinishing);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        // now the user's card
        StandIn.click(shop.findViewById(R.id.get_vip_linear));
        StandIn.waitFor("my card", () -> shadow.peekNextStartedActivity() != null);
        Intent card = shadow.getNextStartedActivity();
        assertEquals(VipCardDetailsActivity.class.getName(), card.getComponent().getClassName());
        VipCardDetailsActivity cardActivity = Robolectric.buildActivity(VipCardDetailsActivity.class, card).setup().get();
        TextView cardName = cardActivity.findViewById(R.id.card_name);
        StandIn.waitFor("card shown", () -> cardName.getText().length() > 0);
        // The new card's details show the same card name as the intro did, linking the card
        // created here to this shop.
        assertEquals(((TextView) introActivity.findViewById(R.id.card_name)).getText().toString(), cardName.getText().toString());

        // the collected shop in the user's list: a tap opens it, a long press and 确定 removes it
        StandIn.click(main.findViewById(R.id.tab_mine));
        // Cleared so the grid tap's intent is the next one taken from main.
        shadowOf(main).clearNextStartedActivities();
        StandIn.tapRow(MineFrag.newInstance().getView().findViewById(R.id.mine_grid), 0);
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectListActivity.class.getName(), mine.getComponent().getClassName());
        CollectListActivity collects = Robolectric.buildActivity(CollectListActivity.class, mine).setup().visible().get();
        RecyclerView rows = collects.findViewById(R.id.collect_list);
        StandIn.waitFor("collect list", () -> StandIn.texts(rows).contains("老码头火锅(五马街店)"));
        StandIn.tapRow(rows, 0);
        assertEquals(1L, shadowOf(collects).getNextStartedActivity().getLongExtra("shopId", 0));
        View first = rows.getLayoutManager().findViewByPosition(0);
        // A long press is built by hand. DOWN is sent at the row's centre, half its width across
        // and its top plus half its height down in the list's coordinates. The main looper is then
        // advanced one second so the long-press timeout fires, and UP follows at the same point
        // with event time t + 1000.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        // The long press shows a confirm popup; its pw_sure asks the server to remove the shop,
        // and the list then empties.
        PopupWindow edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        edit.getContentView().findViewById(R.id.pw_sure).performClick();
        StandIn.waitFor("removed", () -> rows.getAdapter().getItemCount() == 0);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopTabsCartReservationQueueAndInfo() {
        StandIn.start();
        StandIn.login("13800000000", "123456");
        // the position that the Home tab's location saves at the app's start
        PreferenceUtil.saveStringValue(RuntimeEnvironment.getApplication(), "latitude", "28.0006");
        PreferenceUtil.saveStringValue(RuntimeEnvironment.getApplication(), "longitude", "120.6994");
        // The shop is opened directly with an explicit intent carrying shopId 1 as a long.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("shopId", 1L);
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class, open).setup().visible().get();
        ViewPager pages = shop.findViewById(R.id.child_view);
        // The pager gets its adapter only once the shop data has arrived, so both conditions are
        // polled.
        StandIn.waitFor("tabs", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 5);

        // 外卖: goods under their types; adding and removing changes the cart bar
        RecyclerView goods = shop.findViewById(R.id.goods_list);
        StandIn.waitFor("goods", () -> goods.getChildCount() > 0);
        // The sticky header names the type of the first visible goods.
        assertEquals("分类是0", ((TextView) shop.findViewById(R.id.stick_header).findViewById(R.id.type_name)).getText().toString());
        View first = goods.getLayoutManager().findViewByPosition(0);
        // Two adds then one subtract on the same good: badge 2, then 1, with a single cart entry
        // because both units are the same good.
        StandIn.click(first.findViewById(R.id.add_widget_add));
        StandIn.click(first.findViewById(R.id.add_widget_add));
        TextView badge = shop.findViewById(R.id.shop_car_badge);
        assertEquals("2", badge.getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.add_widget_count)).getText().toString());
        StandIn.click(first.findViewById(R.id.add_widget_sub));
        assertEquals("1", badge.getText().toString());
        assertEquals(1, ((RecyclerView) shop.findViewById(R.id.car_recyclerview)).getAdapter().getItemCount());
        // goAccount and clearCar are called directly with a view argument instead of through
        // clicks.
        shop.goAccount(shop.findViewById(R.id.shop_car_account));
        assertEquals("抱歉，商家暂未开启听单模式，请直接拨打电话叫餐", ShadowToast.getTextOfLatestToast());
        shop.clearCar(badge);
        PopupWindow clear = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the clear popup empties the cart, so the badge is hidden and the cart list
        // has no rows.
        StandIn.click(clear.getContentView().findViewById(R.id.pw_sure));
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, ((RecyclerView) shop.findViewById(R.id.car_recyclerview)).getAdapter().getItemCount());

        // 团购
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, ((RecyclerView) tab(shop, ShopTeamFrag.class).findViewById(R.id.team_list)).getAdapter().getItemCount());

        // 预订: time and number of people are required, the time must lie ahead
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View ding = tab(shop, ShopDingFrag.class);
        // The reservation checks run in order: a time is chosen, the date lies ahead, then the
        // number of people.
        StandIn.click(ding.findViewById(R.id.sure));
        assertEquals("请选择预订时间", ShadowToast.getTextOfLatestToast());
        StandIn.click(ding.findViewById(R.id.select_time));
        Dialog date = ShadowDialog.getLatestDialog();
        // Index 1 is the second Button in the dialog's tree in depth-first order; confirming the
        // unchanged date leaves a date that is not ahead, hence the date toast.
        StandIn.click(buttons(date.getWindow().getDecorView()).get(1));
        StandIn.click(ding.findViewById(R.id.sure));
        assertEquals("请选择正确的日期", ShadowToast.getTextOfLatestToast());
        StandIn.click(ding.findViewById(R.id.select_time));
        date = ShadowDialog.getLatestDialog();
        NumberPicker year = first(date.getWindow().getDecorView(), NumberPicker.class);
        // The listener is called directly with the year plus one because NumberPicker.setValue
        // does not notify it; this moves the date a year ahead.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + 1);
        StandIn.click(buttons(date.getWindow().getDecorView()).get(1));
        StandIn.click(ding.findViewById(R.id.sure));
        assertEquals("请选择人数", ShadowToast.getTextOfLatestToast());
        StandIn.click(ding.findViewById(R.id.select_num));
        ListView nums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_list);
        // Position 3 shows as 4人, so position p stands for p + 1 people.
        nums.performItemClick(null, 3, 3);
        assertEquals("4人", ((TextView) ding.findViewById(R.id.select_num)).getText().toString());
        StandIn.click(ding.findViewById(R.id.sure));
        // A valid reservation shows its result in a popup message, not in a toast.
        TextView done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_message);
        assertTrue(done.getText().toString().startsWith("您的预约已提交成功"));

        // 取号: a table type first
        pages.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View qu = tab(shop, ShopQuFrag.class);
        View quSure = qu.findViewById(R.id.sure);
        RecyclerView tables = qu.findViewById(R.id.table_list);
        StandIn.click(quSure);
        assertEquals("请选择桌位", ShadowToast.getTextOfLatestToast());
        // Table row 1 is chosen; confirming then opens a popup for the number of people.
        StandIn.tapRow(tables, 1);
        StandIn.click(quSure);
        nums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_list);
        // Picking position 4 sends the request; the server's refusal appears in the next popup's
        // message.
        nums.performItemClick(null, 4, 4);
        done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_message);
        assertEquals("未到就餐时间或平台叫号系统未开启", done.getText().toString());

        // 商家: the images grid opens the image browser, a taxi goes through the taxi stand-in
        pages.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        View info = tab(shop, ShopInfoFrag.class);
        GridView images = info.findViewById(R.id.image_list);
        // The grid holds two images; tapping position 1 opens a dialog whose ViewPager starts at
        // page 1, the tapped image.
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(View.VISIBLE, info.findViewById(R.id.map_linear).getVisibility());
        images.performItemClick(images.getAdapter().getView(1, null, images), 1, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class).getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();
        StandIn.click(info.findViewById(R.id.by_didi));
        // The taxi answer arrives asynchronously as a toast, so it is polled.
        StandIn.waitFor("taxi", () -> "打车服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void takeawayGoodsAreListedOnceWhenTheShopIsOpenedAgain() {
        StandIn.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("shopId", 1L);
        // The same intent opens the shop twice; goods kept from the first visit and appended again
        // would push the second count above 50.
        for (int time = 1; time <= 2; time++) {
            ActivityController<ShopDetailsActivity> shop = Robolectric.buildActivity(ShopDetailsActivity.class, open).setup().visible();
            RecyclerView goods = shop.get().findViewById(R.id.goods_list);
            StandIn.waitFor("goods", () -> goods.getChildCount() > 0);
            assertEquals("goods the " + time + ". time", 50, goods.getAdapter().getItemCount());   // 10 types of 5
            // The full teardown runs before the second opening, so the two instances never
            // overlap.
            shop.pause().stop().destroy();
        }
    }

    /**
     * Returns the view of the first fragment in the manager that is an instance of type. If no
     * such fragment is attached, e.g. the looper was not idled after a page change, it throws an
     * AssertionError naming the type.
     */
    private static View tab(ShopDetailsActivity shop, Class<?> type) {
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Collects every Button in the tree, the view itself first, then its children by index,
     * depth-first; callers pick dialog buttons by their index in this order.
     */
    private static List<Button> buttons(View v) {
        List<Button> out = new ArrayList<>();
        if (v instanceof Button) {
            out.add((Button) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(buttons(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Pre-order depth-first search that returns the first view of type, the view itself included,
     * or null when the tree holds none.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T n = first(((ViewGroup) v).getChildAt(i), type);
                if (n != null) {
                    return n;
                }
            }
        }
        return null;
    }
}
