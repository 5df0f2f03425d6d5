/*
 * Drives the hotel, scenic-spot and route screens with Robolectric, one scenario per test. It uses
 * the open, next, clickRow, names, adapter, alert, ok and login helpers of the other screen tests.
 * Each test begins logged out in 温州, as set by located. fromJourney reaches a list screen through
 * JourneyActivity, and chooseCity runs the city chooser and hands its result back by hand. Screens
 * that load data are read through StandIn.waitFor conditions, and alerts through alertText and
 * says.
 */
package cc.ralvifen.zlin.facilecity.main;

import static cc.ralvifen.zlin.facilecity.main.KtvScreensTest.login;
import static cc.ralvifen.zlin.facilecity.main.KtvScreensTest.ok;
import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.adapter;
import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.alert;
import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.clickRow;
import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.names;
import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.next;
import static cc.ralvifen.zlin.facilecity.main.MovieScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.MineUserOrderlistBean;
import cc.ralvifen.zlin.facilecity.bean.YcsCity;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Hotels, scenic spots, routes and trip orders of the older generation, from JourneyActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JourneyScreensTest {

    @Before
    public void located() {
        StandIn.start();
        // City id and name are set through static setters, so each test starts from 温州 whatever
        // city an earlier test chose.
        UserInfo.setCityId("89");
        UserInfo.setCityName("温州市");
        UserInfo user = UserInfo.self(RuntimeEnvironment.getApplication());
        user.setAreaZone("温州");
        user.setLogin(false);   // each test logs in where it needs to
        user.setUserBean(null);
    }

    static boolean says(String msg) {
        try {
            // alert signals a missing message by throwing AssertionError; turning that into false
            // lets says serve as a wait condition.
            return alert(msg) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    /**
     * Sets the field's text directly, without typing, so no key events reach the screen.
     */
    static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Picks 杭州 (or back 温州) in the city chooser that a started, and hands its result back to a. */
    static void chooseCity(Activity a, String city) {
        // The chooser is opened with the very intent a started, so the result below can be matched
        // to a's request.
        Intent i = next(a, MainDistrictActivity.class);
        MainDistrictActivity district = open(MainDistrictActivity.class, i);
        ListView cities = district.findViewById(R.id.district_lv_area);
        List<?> all = adapter(cities).getDatas();
        for (int p = 0; p < all.size(); p++) {
            // Every row whose short name matches is clicked; if none matches, nothing is clicked
            // and the finishing assertion below fails.
            if (city.equals(((YcsCity) all.get(p)).getShortCityName())) clickRow(cities, p);
        }
        assertTrue(district.isFinishing());
        assertEquals(200003, shadowOf(district).getResultCode());
        // receiveResult looks up the request code that a used for i and calls a's
        // onActivityResult, which Robolectric does not do on its own when the chooser finishes.
        shadowOf(a).receiveResult(i, 200003, null);
    }

    private <T extends Activity> T fromJourney(int button, Class<T> c) {
        JourneyActivity journey = open(JourneyActivity.class, new Intent().putExtra("BEAN", "3"));   // MainActivity's main_btn_num3
        // Clicking waits until the trip button's label reads 景点, which the test takes as the two
        // kinds having loaded.
        StandIn.waitFor("the two kinds", () -> "景点".equals(((Button) journey.findViewById(R.id.journey_btn_trip)).getText().toString()));
        journey.findViewById(button).performClick();
        // The started activity is built from the exact intent JourneyActivity sent, so it receives
        // the extras that screen put in.
        return open(c, next(journey, c));
    }

    @Test
    public void hotelsByCityStarAndPrice() {
        JourneyHotelListActivity hotels = fromJourney(R.id.journey_btn_hotel, JourneyHotelListActivity.class);
        ListView near = hotels.findViewById(R.id.conn_list1);
        assertEquals(List.of("江心大酒店", "便捷商务酒店"), names(near));
        // search: five stars, then a price range
        hotels.findViewById(R.id.movie_film_list_radio_search).performClick();
        ((Spinner) hotels.findViewById(R.id.search_star)).setSelection(5);
        // Spinner position 5 is the five-star choice. It is reset to 0 below before the price
        // range is tried.
        hotels.findViewById(R.id.search_button).performClick();
        ListView found = hotels.findViewById(R.id.conn_list4);
        assertEquals(List.of("江心大酒店"), names(found));
        ((Spinner) hotels.findViewById(R.id.search_star)).setSelection(0);
        text(hotels, R.id.search_min_price, "100");
        text(hotels, R.id.search_max_price, "300");
        hotels.findViewById(R.id.search_button).performClick();
        StandIn.waitFor("the cheaper hotel", () -> names(found).equals(List.of("便捷商务酒店")));
        clickRow(found, 1);
        Intent detail = next(hotels, DetailBaseExpressActivity_hotel.class);
        // The hotel flow passes ACTION 5, where the scenic-spot flow below passes 6.
        assertEquals(5, detail.getIntExtra("ACTION", 0));
        assertEquals("1007", ((BaseListBean) detail.getSerializableExtra("BEAN")).getId());
        // the city from the city chooser: 杭州 has no hotel
        hotels.findViewById(R.id.movie_film_list_radio_near).performClick();
        hotels.findViewById(R.id.search_place).performClick();
        chooseCity(hotels, "杭州");
        // The wait checks both the empty list and the static city id, which chooseCity's result
        // has switched to 88 for 杭州.
        StandIn.waitFor("the list of 杭州", () -> adapter(near).getCount() == 0 && "88".equals(UserInfo.getCityId()));
        assertEquals("杭州", ((TextView) hotels.findViewById(R.id.search_place)).getText().toString());
    }

    @Test
    public void theNearbyLinkWhileTheNewCityLoads() {
        JourneyHotelListActivity hotels = fromJourney(R.id.journey_btn_hotel, JourneyHotelListActivity.class);
        names(hotels.findViewById(R.id.conn_list1));
        hotels.findViewById(R.id.movie_film_list_radio_search).performClick();
        hotels.findViewById(R.id.search_place).performClick();
        chooseCity(hotels, "杭州");
        // 附近的酒店 before 杭州's categories have come: no tab is checked when they come
        hotels.findViewById(R.id.search_near).performClick();
        StandIn.waitFor("the 附近 tab again", ((RadioButton) hotels.findViewById(R.id.movie_film_list_radio_near))::isChecked);
    }

    @Test
    public void bookingAHotelRoom() {
        // Login comes first, so the booking screen reached at the end is opened as a logged-in
        // user.
        login();
        JourneyHotelListActivity hotels = fromJourney(R.id.journey_btn_hotel, JourneyHotelListActivity.class);
        ListView near = hotels.findViewById(R.id.conn_list1);
        names(near);
        clickRow(near, 1);
        DetailBaseExpressActivity_hotel hotel = open(DetailBaseExpressActivity_hotel.class, next(hotels, DetailBaseExpressActivity_hotel.class));
        ListView rooms = hotel.findViewById(R.id.base_list);
        // Three rooms must be listed before row 1's checkbox is clicked, through a view built
        // straight from the adapter.
        StandIn.waitFor("rooms", () -> adapter(rooms).getCount() == 3);
        adapter(rooms).getView(1, null, rooms).findViewById(R.id.item_hotel_cb_selected).performClick();   // 豪华双床房, two left
        Intent i = next(hotel, dingdanDetailActivity.class);
        assertEquals("H1006", i.getStringExtra("ctripHotelShopId"));

        dingdanDetailActivity book = open(dingdanDetailActivity.class, i);
        assertTrue(((TextView) book.findViewById(R.id.dingdan_tv_room)).getText().toString().startsWith("豪华双床房"));
        book.findViewById(R.id.dingdan_btn_submit).performClick();
        // The first submit, made with every field empty, is checked only for the error on the
        // guest name field.
        assertEquals("请输入入住人姓名", String.valueOf(((TextView) book.findViewById(R.id.dingdan_et_person)).getError()));
        text(book, R.id.dingdan_et_person, "张三");
        text(book, R.id.dingdan_et_contact, "张三");
        text(book, R.id.dingdan_et_phone, "13800000001");
        book.findViewById(R.id.dingdan_btn_plus).performClick();
        book.findViewById(R.id.dingdan_btn_plus).performClick();
        // Two presses of plus from the starting quantity give 3, one more than the two rooms left,
        // which brings the refusal below.
        assertEquals("3", ((TextView) book.findViewById(R.id.dingdan_tv_quantity)).getText().toString());
        book.findViewById(R.id.dingdan_btn_submit).performClick();
        // String.valueOf turns a null alertText into "null", so the condition is false rather than
        // throwing while no alert is up.
        StandIn.waitFor("the refusal", () -> String.valueOf(alertText()).endsWith("豪华双床房仅剩2间"));
        ok(alert(alertText()));
        assertTrue(!book.isFinishing());
        // One press of less brings the quantity down to 2, within what is left, so the second
        // submit succeeds and the screen finishes once its alert is confirmed.
        book.findViewById(R.id.dingdan_btn_less).performClick();
        book.findViewById(R.id.dingdan_btn_submit).performClick();
        StandIn.waitFor("the booking", () -> String.valueOf(alertText()).startsWith("预订成功"));
        ok(alert(alertText()));
        assertTrue(book.isFinishing());
    }

    /** The message of the newest shown alert that is no progress dialog. */
    static String alertText() {
        // Dialogs are scanned in the order ShadowDialog reports them and the last match is kept;
        // the result is null when none is showing.
        String last = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog, so it has to be excluded by its own
            // check.
            if (d.isShowing() && d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog)) {
                last = String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage());
            }
        }
        return last;
    }

    @Test
    public void aRouteItsDetailsAndCollectingIt() {
        JourneyTripListActivity list = open(JourneyTripListActivity.class, new Intent().putExtra("pid", "32"));   // manifest entry
        assertEquals(List.of("江心屿景区", "雁荡山"), names(list.findViewById(R.id.conn_list)));
        list.findViewById(R.id.jourey_trip_radio_star).performClick();
        ListView routes = list.findViewById(R.id.conn_list1);
        StandIn.waitFor("routes", () -> adapter(routes).getCount() == 2);
        clickRow(routes, 1);
        JourneyTripWayDetailActivity route = open(JourneyTripWayDetailActivity.class, next(list, JourneyTripWayDetailActivity.class));
        assertEquals("江心屿半日游", ((TextView) route.findViewById(R.id.journery_tripway_detail_tv_action)).getText().toString());
        assertEquals("温州青年旅行社", ((TextView) route.findViewById(R.id.journery_tripway_detail_tv_name)).getText().toString());
        // Child 0 of CMG_AD is its Gallery, added in the constructor before the dot indicator. The
        // adapter count is therefore the number of image URLs set on the route's banner.
        assertEquals(2, ((android.widget.Gallery) ((zlin.view.CMG_AD) route.findViewById(R.id.journery_trip_gallery_top)).getChildAt(0)).getAdapter().getCount());
        // phone, map
        route.findViewById(R.id.journery_tripway_detail_tv_phone).performClick();
        // getNextStartedActivity takes the dial intent off the shadow's queue of started intents.
        assertEquals("tel:0577-88006001", shadowOf(route).getNextStartedActivity().getData().toString());
        route.findViewById(R.id.journery_tripway_detail_tv_address).performClick();
        // The latitude extra is a string, so it is parsed and compared with a tolerance of 1e-9.
        assertEquals(28.029, Double.parseDouble(next(route, BaiDuMapActivity.class).getStringExtra("weidu")), 1e-9);
        // collecting: not logged in, then once, then again
        route.findViewById(R.id.journery_tripway_detail_ibtn_collect).performClick();
        // The first tap comes before login, so only a toast appears.
        assertEquals("没有登陆,不能收藏 !", ShadowToast.getTextOfLatestToast());
        login();
        route.findViewById(R.id.journery_tripway_detail_ibtn_collect).performClick();
        // The second tap, now logged in, must bring the success alert. Once that is confirmed, a
        // third tap must bring the already-collected alert.
        StandIn.waitFor("collected", () -> says("收藏成功"));
        ok(alert("收藏成功"));
        route.findViewById(R.id.journery_tripway_detail_ibtn_collect).performClick();
        StandIn.waitFor("collected before", () -> says("您已经收藏过了"));
        // the agency's shop
        route.findViewById(R.id.journery_tripway_detail_tv_name).performClick();
        // Tapping the agency name finishes the route screen and starts the agency's detail screen,
        // whose bean id is checked next.
        StandIn.waitFor("the agency", route::isFinishing);
        assertEquals("1008", ((BaseListBean) next(route, DetailBaseExpressActivity.class).getSerializableExtra("BEAN")).getId());
    }

    @Test
    public void scenicSpotsAndTheUsersTripOrders() {
        TripListActivity trips = fromJourney(R.id.journey_btn_trip, TripListActivity.class);
        ListView near = trips.findViewById(R.id.conn_list1);
        assertEquals(List.of("江心屿景区", "雁荡山"), names(near));
        trips.findViewById(R.id.movie_film_list_radio_star).performClick();
        // The star tab's list, conn_list2, shows the same two spots in the same order.
        assertEquals(List.of("江心屿景区", "雁荡山"), names(trips.findViewById(R.id.conn_list2)));
        clickRow(near, 1);
        assertEquals(6, next(trips, DetailBaseExpressActivity_trip.class).getIntExtra("ACTION", 0));
        // orders need a login: the prompt's 登录, then back on the same screen its 订单 tab
        trips.findViewById(R.id.movie_film_list_radio_menu).performClick();
        // ok confirms the login prompt; afterwards the test expects MineLoginActivity to have been
        // started.
        ok(alert("请登录之后再预订"));
        next(trips, MineLoginActivity.class);
        // Logging in directly, not through the login screen, keeps the test on the same
        // TripListActivity.
        login();
        TripListActivity mine = trips;
        // Switching to another tab first makes the next click on the 订单 tab a fresh selection, now
        // as a logged-in user.
        mine.findViewById(R.id.movie_film_list_radio_arund).performClick();
        mine.findViewById(R.id.movie_film_list_radio_menu).performClick();
        ListView orders = mine.findViewById(R.id.conn_list3);
        StandIn.waitFor("trip orders", () -> adapter(orders).getCount() == 1);
        assertEquals("江心屿景区", ((MineUserOrderlistBean) adapter(orders).getDatas().get(0)).getShopName());
        // another city from the city chooser still lists scenic spots
        UserInfo.setCityId("88");
        UserInfo.self(mine).setAreaZone("杭州");
        mine.findViewById(R.id.movie_film_list_radio_search).performClick();
        mine.findViewById(R.id.search_place).performClick();
        chooseCity(mine, "温州");
        mine.findViewById(R.id.search_near).performClick();   // 附近的景点 before 温州's categories have come: no tab is checked
        // The condition also requires the newest dialog to be hidden, not only the names to match.
        StandIn.waitFor("温州's spots", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && names(mine.findViewById(R.id.conn_list1)).equals(List.of("江心屿景区", "雁荡山")));
    }
}
