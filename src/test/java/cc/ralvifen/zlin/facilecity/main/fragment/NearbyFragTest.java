/*
 * Starts the app through LoadingActivity with a fix and switches to the Nearby tab. It checks the
 * top-level and sub-category rows, the shop list that follows them, the ad cards, and the map
 * round trip that moves the search point. It then goes on, on the same tab, to paging,
 * pull-to-refresh and the empty view. Category taps change both the sub-category row and the shop
 * list, so the waits test the list's content rather than only its size. startOnNearbyTab is public
 * and static, so other tests can start from the same state.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.activity.LoadingActivity;
import cc.ralvifen.zlin.facilecity.main.activity.MainActivity;
import cc.ralvifen.zlin.facilecity.main.activity.MyMapActivity;
import cc.ralvifen.zlin.facilecity.main.activity.ShopDetailsActivity;
import cc.ralvifen.zlin.facilecity.main.activity.ShopListForTypeActivity;
import cc.ralvifen.zlin.facilecity.main.activity.WebActivity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The Nearby tab reached from the app's start: ads, the two category rows, the shop list and the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NearbyFragTest {

    /** LoadingActivity's countdown into MainActivity, located at 五马街, on the Nearby tab. */
    public static MainActivity startOnNearbyTab() {
        StandIn.start();
        StandIn.locatedAtWumaStreet();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Five seconds of main-looper time let LoadingActivity's countdown end and record the
        // MainActivity start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(loading).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        main.findViewById(R.id.tab_nearby).performClick();
        RecyclerView shops = NearbyFrag.newInstance().getView().findViewById(R.id.shop_list);
        // Returns only once the first shop list has rows, so callers can read the lists at once.
        StandIn.waitFor("nearby shops", () -> shops.getAdapter().getItemCount() > 0);
        return main;
    }

    @Test
    public void nearbyTabFiltersByCategoryOpensShopsAdsAndTheMap() throws Exception {
        MainActivity main = startOnNearbyTab();
        ShadowActivity shadow = shadowOf(main);
        View tab = NearbyFrag.newInstance().getView();
        RecyclerView types = tab.findViewById(R.id.nearby_type_list);
        RecyclerView subTypes = tab.findViewById(R.id.nearby_last_type_list);
        RecyclerView shops = tab.findViewById(R.id.shop_list);
        RecyclerView ads = tab.findViewById(R.id.ad_list);
        TextView cityName = tab.findViewById(R.id.city_name);
        // The Nearby header shows the street of the fix, not the city name.
        assertEquals("五马街", cityName.getText().toString());
        // containsAll lets extra categories pass, and the message prints the actual labels if the
        // check fails.
        assertTrue(StandIn.texts(types).toString(), StandIn.texts(types).containsAll(List.of("美食", "休闲娱乐", "丽人")));
        assertTrue(StandIn.texts(subTypes).toString(), StandIn.texts(subTypes).containsAll(List.of("火锅", "小吃快餐")));
        assertTrue(StandIn.texts(shops).toString(), StandIn.texts(shops).contains("老码头火锅(五马街店)"));

        // another top-level category: its sub-categories, and the shops of the first one
        StandIn.tapRow(types, 2);
        StandIn.waitFor("丽人 shops", () -> StandIn.texts(shops).contains("名剪造型"));
        assertTrue(StandIn.texts(subTypes).containsAll(List.of("美发", "美甲", "美容SPA")));
        assertFalse(StandIn.texts(shops).contains("老码头火锅(五马街店)"));
        // a sub-category
        StandIn.tapRow(subTypes, 1);
        // The list must gain the 美甲 shop and lose the earlier one; checking only the gain would
        // let a merged or stale list pass.
        StandIn.waitFor("美甲 shops", () -> StandIn.texts(shops).contains("指尖美甲工作室") && !StandIn.texts(shops).contains("名剪造型"));

        // a shop opens its details
        StandIn.tapRow(shops, 0);
        Intent details = shadow.getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first row of the 美甲 list is shop 8.
        assertEquals(8L, details.getLongExtra("shopId", 0));

        // ad cards: an in-app link opens the category's list, any other link the web page
        StandIn.tapRow(ads, 0);
        Intent typeList = shadow.getNextStartedActivity();
        assertEquals(ShopListForTypeActivity.class.getName(), typeList.getComponent().getClassName());
        assertEquals(101L, typeList.getLongExtra("shopCategoryId", 0));
        assertEquals(1L, typeList.getLongExtra("parentId", 0));
        // The last ad's link is an ordinary URL, so it opens WebActivity with the ad's title and
        // image address.
        StandIn.tapRow(ads, ads.getAdapter().getItemCount() - 1);
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("商家入驻", web.getStringExtra("webTitle"));
        assertTrue(web.getStringExtra("webUrl").endsWith("img/adjoin_600X300.png"));

        // the city name opens the map; the place chosen there is shown on return (request 106)
        cityName.performClick();
        ShadowActivity.IntentForResult forMap = shadow.getNextStartedActivityForResult();
        assertEquals(MyMapActivity.class.getName(), forMap.intent.getComponent().getClassName());
        assertEquals(106, forMap.requestCode);
        // The latitude is passed to the map as the same string the fix stored.
        assertEquals("28.0006", forMap.intent.getStringExtra("latitude"));
        MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class, forMap.intent).setup().get();
        // The first shop's distance is recorded before the move, so the later reload can be
        // detected by a changed distance.
        String distance = distanceOfFirst(shops);
        ((MapView) map.findViewById(R.id.map_view)).getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(28.029, 120.645)));
        // The address of the chosen point is read from this property; the result keeps only its
        // street part.
        System.setProperty("facilecity.location.address", "浙江省温州市鹿城区人民路");
        map.findViewById(R.id.header_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.isFinishing());
        // RESULT_FIRST_USER is 1, the value then passed to receiveResult.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(map).getResultCode());
        Intent chosen = shadowOf(map).getResultIntent();
        assertEquals("人民路", chosen.getStringExtra("address"));
        // The coordinates come back as strings equal to the camera target's.
        assertEquals("28.029", chosen.getStringExtra("latitude"));
        assertEquals("120.645", chosen.getStringExtra("longitude"));
        shadow.receiveResult(forMap.intent, 1, chosen);
        assertEquals("人民路", cityName.getText().toString());
        // The reload must show 美甲 shops again with a different first distance, which shows the
        // list was fetched for the new point.
        StandIn.waitFor("shops reloaded for the chosen point", () -> StandIn.texts(shops).contains("指尖美甲工作室")
                && !distance.equals(distanceOfFirst(shops)));
        listPagesRefreshesAndShowsNoData(tab);
    }

    private static String distanceOfFirst(RecyclerView shops) {
        return ((TextView) shops.getChildAt(0).findViewById(R.id.shop_distance)).getText().toString();
    }

    /** The tab's fragments are singletons: this goes on with the same MainActivity. */
    private void listPagesRefreshesAndShowsNoData(View tab) throws Exception {
        // The views are looked up again from the same tab view that the earlier steps used.
        RecyclerView types = tab.findViewById(R.id.nearby_type_list);
        RecyclerView subTypes = tab.findViewById(R.id.nearby_last_type_list);
        RecyclerView shops = tab.findViewById(R.id.shop_list);
        View noData = tab.findViewById(R.id.no_data_relative);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh_widget);

        // 小吃快餐 holds 8 shops in 温州: a page of 7, the last row asks for page 2, page 3 is empty
        StandIn.tapRow(types, 0);
        StandIn.waitFor("美食", () -> StandIn.texts(shops).contains("老码头火锅(五马街店)"));
        StandIn.tapRow(subTypes, 1);
        // Eight rows means page 1's seven plus page 2's one row, asked for when the last row was
        // bound.
        StandIn.waitFor("two pages", () -> shops.getAdapter().getItemCount() == 8);
        List<String> shown = StandIn.texts(shops);
        assertEquals("县前头灯盏糕", shown.get(0));
        // Scrolling to the last row asks for page 3, which is empty, so the count stays at 8.
        shops.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.waitFor("糯米饭早点 last, no third page", () -> StandIn.texts(shops).contains("糯米饭早点"));
        assertEquals(8, shops.getAdapter().getItemCount());

        // pulling down reloads page 1
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        List<?> before = ((BaseQuickAdapter) shops.getAdapter()).getData();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The adapter's data list must be a new object, compared by identity, which shows the
        // reload replaced it, and it must hold at least a full page of 7.
        StandIn.waitFor("page 1 again", () -> ((BaseQuickAdapter) shops.getAdapter()).getData() != before
                && shops.getAdapter().getItemCount() >= 7);
        // The refreshing indicator must be cleared once page 1 is back.
        assertFalse(refresh.isRefreshing());

        // a sub-category without shops here: the no-data view, and back
        StandIn.tapRow(types, 2);
        StandIn.waitFor("丽人", () -> StandIn.texts(subTypes).contains("美容SPA") && StandIn.texts(shops).contains("名剪造型"));
        // Row 2 under 丽人 is 美容SPA, which has no shops here.
        StandIn.tapRow(subTypes, 2);
        StandIn.waitFor("no data", () -> noData.getVisibility() == View.VISIBLE);
        // The no-data view and the refresh layout take turns: while one shows, the other is gone.
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals(0, shops.getAdapter().getItemCount());
        // Choosing a sub-category with shops swaps the two views back.
        StandIn.tapRow(subTypes, 0);
        StandIn.waitFor("shops again", () -> refresh.getVisibility() == View.VISIBLE && StandIn.texts(shops).contains("名剪造型"));
        assertEquals(View.GONE, noData.getVisibility());
    }
}
