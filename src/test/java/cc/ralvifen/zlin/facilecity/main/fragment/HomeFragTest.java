/*
 * Runs the app from LoadingActivity with a location fix and checks the Home tab. It covers what
 * the fix stores and shows, the category grid, the banner, the city shortcuts, the news marquee,
 * the feature tiles, the search box, and the city picker's round trip. Each screen a tap opens is
 * read back with getNextStartedActivity, which removes the intent it returns, so every tap is
 * followed by one read. The newInstance() calls reach the fragments already showing in
 * MainActivity, because their views are expected to hold the loaded data.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CityActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CityGGActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CityNewsActivity;
import cc.ralvifen.zlin.facilecity.main.activity.CityRentActivity;
import cc.ralvifen.zlin.facilecity.main.activity.LoadingActivity;
import cc.ralvifen.zlin.facilecity.main.activity.MainActivity;
import cc.ralvifen.zlin.facilecity.main.activity.SearchActivity;
import cc.ralvifen.zlin.facilecity.main.activity.ShopListForTypeActivity;
import cc.ralvifen.zlin.facilecity.main.activity.WebActivity;

import com.yimi.ymhttp.utils.PreferenceUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The Home tab reached from the app's start: every view that opens a screen, the city choice and the location fix. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFragTest {

    /**
     * Checks which screen started and returns its webTitle and webUrl extras joined by "|". For a
     * screen without those extras the result is "null|null".
     */
    private static String opened(ShadowActivity shadow, Class<?> screen) {
        Intent next = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getStringExtra("webTitle") + "|" + next.getStringExtra("webUrl");
    }

    @Test
    public void homeTabOpensItsScreensFollowsTheFixAndTheChosenCity() {
        String base = StandIn.start();
        StandIn.locatedAtWumaStreet();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Five seconds of main-looper time let LoadingActivity's countdown end and record the
        // MainActivity start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(loading).getNextStartedActivity())
                .setup().visible().get();
        ShadowActivity shadow = shadowOf(main);
        View home = HomeFrag.newInstance().getView();
        RecyclerView categories = home.findViewById(R.id.fun_list);
        RecyclerView cityList = home.findViewById(R.id.city_list);
        ViewGroup banner = home.findViewById(R.id.banner);
        TextView cityName = home.findViewById(R.id.city_name);
        TextView nearbyCity = NearbyFrag.newInstance().getView().findViewById(R.id.city_name);
        // Categories, banner and the Nearby header are filled by separate loads, so one wait
        // covers all three.
        StandIn.waitFor("categories, banner and the fix", () -> categories.getAdapter().getItemCount() > 0
                && banner.getVisibility() == View.VISIBLE && "五马街".contentEquals(nearbyCity.getText()));

        // the fix: stored, the city shown, the Nearby tab told the street
        assertEquals("温州市", PreferenceUtil.readStringValue(main, "selectCity"));
        assertEquals("28.0006", PreferenceUtil.readStringValue(main, "latitude"));
        assertEquals("温州", cityName.getText().toString());
        // BaseActivity.cityId is static and holds the fixed city's id, 89 here.
        assertEquals(89, BaseActivity.cityId);
        // StandIn.texts gives the grid's labels in row order.
        assertEquals("[美食, 休闲娱乐, 丽人, 酒店]", StandIn.texts(categories).toString());

        // banner: the first index ad opens its link; the second has none
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        StandIn.click(pages.getChildAt(0));
        assertEquals("五马街美食节|" + base + "img/adfood_750X300.png", opened(shadow, WebActivity.class));
        StandIn.click(pages.getChildAt(1));
        // The second banner ad has no link, so tapping it starts nothing and the next intent is
        // null.
        assertEquals(null, shadow.getNextStartedActivity());

        // category grid
        StandIn.tapRow(categories, 2);
        Intent type = shadow.getNextStartedActivity();
        assertEquals(ShopListForTypeActivity.class.getName(), type.getComponent().getClassName());
        // Row 2 is the third category: id 3 with parent 0, which makes it a top-level category.
        assertEquals(3L, type.getLongExtra("shopCategoryId", -1));
        assertEquals(0L, type.getLongExtra("parentId", -1));

        // city shortcuts
        assertEquals(3, cityList.getAdapter().getItemCount());
        StandIn.tapRow(cityList, 0);
        opened(shadow, CityRentActivity.class);
        StandIn.tapRow(cityList, 1);
        opened(shadow, CityGGActivity.class);
        StandIn.tapRow(cityList, 2);
        // The third shortcut is a web page whose URL starts with http.
        assertTrue(opened(shadow, WebActivity.class).startsWith("同城拼团|http"));

        // news marquee: the newest news first, a tap opens the news list
        View news = home.findViewById(R.id.news_view);
        assertEquals("[五马街步行街夜市今晚开市, 江心屿周末灯光秀，一组照片看个够]", StandIn.texts(news).toString());
        StandIn.click(news.findViewById(R.id.news_title1));
        opened(shadow, CityNewsActivity.class);

        // feature tiles, and the taxi stand-in
        int[] tiles = {R.id.fun_house, R.id.fun_scenic, R.id.fun_car, R.id.fun_tourism, R.id.fun_movie, R.id.fun_insurance, R.id.fun_train};
        String[] titles = {"酒店", "景点", "汽车票", "周边游", "电影", "保险", "火车票"};
        // Tiles and titles are paired by index, and each tile must open WebActivity with its own
        // title; a mismatch fails with that title as the message.
        for (int i = 0; i < tiles.length; i++) {
            StandIn.click(home.findViewById(tiles[i]));
            assertTrue(titles[i], opened(shadow, WebActivity.class).startsWith(titles[i] + "|http"));
        }
        StandIn.click(home.findViewById(R.id.fun_dd));
        // The taxi tile starts no screen and only shows a toast.
        assertEquals("打车服务暂不可用", ShadowToast.getTextOfLatestToast());

        StandIn.click(home.findViewById(R.id.search_linear));
        opened(shadow, SearchActivity.class);

        // the city name: CityActivity for request 101, the chosen city shown on return
        for (String[] choice : new String[][]{{"杭州市", "杭州", "87"}, {"全国", "全国", "0"}}) {
            StandIn.click(cityName);
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            assertEquals(101, forResult.requestCode);
            Activity city = Robolectric.buildActivity(CityActivity.class, forResult.intent).setup().get();
            ListView cities = city.findViewById(R.id.country_lvcountry);
            int at = 0;
            // Walks the list until the entry's city name equals the wanted one, so the click lands
            // on the same city whatever the list order.
            while (!choice[0].equals(((cc.ralvifen.zlin.facilecity.main.entry.City) cities.getItemAtPosition(at)).getCityName())) {
                at++;
            }
            cities.performItemClick(null, at, at);
            assertTrue(city.isFinishing());
            // The chosen city's result is passed back by hand with the picker's own result code,
            // then the looper runs so the header and cityId update.
            shadow.receiveResult(forResult.intent, shadowOf(city).getResultCode(), null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(choice[1], cityName.getText().toString());
            // The id is parsed to a long so it compares as the same type as the static field.
            assertEquals(Long.parseLong(choice[2]), BaseActivity.cityId);
        }
    }
}
