/*
 * Tests the screens the Home tab reaches: the city picker, city news, micro shops, rentals and
 * seckill. Each screen is built directly with open, which uses an explicit intent. The tests wait
 * for server replies through StandIn and drive paging with scrollToTheEnd and refreshes with
 * pullToRefresh. The city test reads items through names, drives the side bar with raw touch
 * events, and checks the saved preference and the result code. The seckill test finds the running
 * time group, then compares the labels and countdown digits shown for that group, the next one
 * and, if present, an earlier one.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.entry.City;
import cc.ralvifen.zlin.facilecity.main.entry.SeckillGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yimi.ymhttp.utils.PreferenceUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screens that the Home tab's city name, news marquee and city shortcuts open, and the seckill screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CityScreensTest {

    @Before
    public void setUp() {
        // Starts the server once per JVM before each test; only the storage permissions are
        // granted here.
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().visible().get();
    }

    /**
     * Reads the items through the list, so the result follows the current filter, not the full
     * city set.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((City) list.getItemAtPosition(i)).getCityName());
        }
        return out;
    }

    /** Scrolls to the end until the list stops growing (load-more asks page by page), then returns its size. */
    private static int scrollToTheEnd(RecyclerView list) {
        // Each round scrolls to the last item to trigger load-more, then idles up to 30 times with
        // 100 ms sleeps while the count is unchanged. A round with no growth ends the loop. For
        // example, 10 rows grow to 11 in the first round; the second round sees no growth, so it
        // returns 11.
        int size;
        do {
            size = list.getAdapter().getItemCount();
            list.scrollToPosition(size - 1);
            for (int i = 0; i < 30 && list.getAdapter().getItemCount() == size; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                SystemClock.sleep(100);
            }
        } while (list.getAdapter().getItemCount() > size);
        return size;
    }

    /** Pulls to refresh (the layout's listener), waits for page 1 to replace the list and returns the list's size at the end. */
    private static int pullToRefresh(SwipeRefreshLayout swipe, RecyclerView list) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Holds the adapter's current data list so the wait below can spot the refresh by object
        // identity.
        List<?> before = ((BaseQuickAdapter<?>) list.getAdapter()).getData();
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // Uses != on the data list, so the wait ends only when the adapter holds a new list
        // object, not when the old list's contents change.
        StandIn.waitFor("page 1 again", () -> ((BaseQuickAdapter<?>) list.getAdapter()).getData() != before);
        return scrollToTheEnd(list);
    }

    @Test
    public void cityListIsSortedWithSectionsFiltersJumpsAndSavesTheChoice() {
        // Saved before the screen opens, so the header shows this city as the current one.
        PreferenceUtil.saveStringValue(RuntimeEnvironment.getApplication(), "selectCity", "温州市");
        CityActivity activity = open(CityActivity.class);
        assertEquals("当前城市：温州市", ((TextView) activity.findViewById(R.id.city_name)).getText().toString());
        ListView list = activity.findViewById(R.id.country_lvcountry);
        List<String> all = names(list);
        assertEquals(22, all.size());
        // Sorted by pinyin: 北京 and 成都 come before the F and G cities, with the two H cities last
        // of these six.
        assertEquals(List.of("北京市", "成都市", "福州市", "广州市", "杭州市", "湖州市"), all.subList(0, 6));
        // section letters: the first city of a letter shows it, the next one not
        View hangzhou = list.getAdapter().getView(4, null, list);
        View huzhou = list.getAdapter().getView(5, null, list);
        assertEquals("H", ((TextView) hangzhou.findViewById(R.id.catalog)).getText().toString());
        assertEquals(View.VISIBLE, hangzhou.findViewById(R.id.catalog_linear).getVisibility());
        assertEquals(View.GONE, huzhou.findViewById(R.id.catalog_linear).getVisibility());

        // the side bar jumps to the first city of the touched letter (W is the 23rd of 26)
        View side = activity.findViewById(R.id.sidrbar);
        // The side bar is split into 26 equal bands; W is index 22, so 22.5/26 of the height
        // touches the middle of its band.
        float y = side.getHeight() * 22.5f / 26;
        long t = SystemClock.uptimeMillis();
        side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        side.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After the touch, the list's selected position must be the index of 温州市 in the full list.
        assertEquals(all.indexOf("温州市"), list.getSelectedItemPosition());

        // typing filters by name or by the first letter of the pinyin; clearing restores the list
        EditText filter = activity.findViewById(R.id.filter_edit);
        filter.setText("州");
        assertEquals(List.of("福州市", "广州市", "杭州市", "湖州市", "衢州市", "苏州市", "台州市", "温州市"), names(list));
        // A lower-case letter matches the first letter of the pinyin, so "n" keeps only 南京 and 宁波.
        filter.setText("n");
        assertEquals(List.of("南京市", "宁波市"), names(list));
        filter.setText("xyz");
        // Text that matches nothing empties the list, and clearing the text restores all 22
        // cities.
        assertEquals(0, list.getCount());
        filter.setText("");
        assertEquals(22, list.getCount());

        // choosing saves the city and returns with result 1
        list.performItemClick(null, all.indexOf("杭州市"), 0);
        assertEquals("杭州市", PreferenceUtil.readStringValue(activity, "selectCity"));
        // Result code 1 is what the caller receives, and the choice is also saved under
        // selectCity.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsPagesOneAndSeveralImageRowsRefreshesAndOpensTheArticle() throws Exception {
        CityNewsActivity activity = open(CityNewsActivity.class);
        RecyclerView list = activity.findViewById(R.id.news_list);
        StandIn.waitFor("news", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("城市头条", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // one image, three images, none
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertEquals(1, list.getAdapter().getItemViewType(2));
        assertTrue(StandIn.texts(list).toString(), StandIn.texts(list).containsAll(List.of("五马街步行街夜市今晚开市", "鹿城小编", "1520")));
        // 11 news in pages of 10: load more appends the 11th, the empty third page ends paging
        assertEquals(11, scrollToTheEnd(list));

        // refresh replaces the list with page 1 (not appended to the 11)
        int refreshed = pullToRefresh(activity.findViewById(R.id.swipe_refresh_widget), list);
        // Either size is allowed, since scrollToTheEnd after the refresh may append the 11th item
        // again.
        assertTrue("after refresh: " + refreshed, refreshed == 10 || refreshed == 11);

        // The list is scrolled back to the top so that row 0 is laid out before StandIn.tapRow
        // looks it up.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.tapRow(list, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The tap passes the article's own URL and the screen title to WebActivity.
        assertEquals("http://news.example/news/1001.html", web.getStringExtra("webUrl"));
        assertEquals("城市头条", web.getStringExtra("webTitle"));
    }

    @Test
    public void microShopsAndRentalsOfTheCityPageRefreshAndOpenTheirPages() throws Exception {
        // 同城微店: the city's shops with a shop front (7), one page of 10, the second page ends paging
        CityGGActivity gg = open(CityGGActivity.class);
        RecyclerView shops = gg.findViewById(R.id.gg_list);
        StandIn.waitFor("micro shops", () -> shops.getAdapter().getItemCount() > 0);
        // Seven shops fit on one page, so the second page comes back empty and ends paging.
        assertEquals(7, scrollToTheEnd(shops));
        assertTrue(StandIn.texts(shops).toString(), StandIn.texts(shops).containsAll(List.of("温州特产微店", "营业：全天")));
        // Shops without a shop front must be absent from the micro-shop list.
        assertTrue(!StandIn.texts(shops).contains("鞋都工厂店") && !StandIn.texts(shops).contains("龙井茶农小铺"));
        // The refresh must give the same seven shops, not fourteen.
        assertEquals(7, pullToRefresh(gg.findViewById(R.id.swipe_refresh_widget), shops));
        StandIn.tapRow(shops, 0);
        Intent page = shadowOf(gg).getNextStartedActivity();
        assertEquals("http://www.microshop.example/501", page.getStringExtra("webUrl"));

        // 同城交友: the city's 10 people, then the empty page 2; a tap fetches the share setting first
        CityRentActivity rent = open(CityRentActivity.class);
        RecyclerView people = rent.findViewById(R.id.rent_list);
        StandIn.waitFor("rentals", () -> people.getAdapter().getItemCount() > 0);
        // Ten people fill page 1; the empty page 2 leaves the count at ten, and the refresh below
        // also gives ten.
        assertEquals(10, scrollToTheEnd(people));
        assertEquals(10, pullToRefresh(rent.findViewById(R.id.swipe_refresh_widget), people));
        people.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.texts(people).toString(), StandIn.texts(people).contains("阿青"));
        StandIn.tapRow(people, 0);
        // peek does not remove the intent, so the get below still receives it once the share
        // setting has come back.
        StandIn.waitFor("the person's page", () -> shadowOf(rent).peekNextStartedActivity() != null);
        Intent web = shadowOf(rent).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The sharetextId parameter appended to the page URL comes from the share setting fetched
        // after the tap.
        assertEquals("http://render.example/render/2001.html?sharetextId=7", web.getStringExtra("webUrl"));
    }

    @Test
    public void seckillShowsTheTimeGroupsTheirGoodsAndCountsDown() {
        CitySeckillActivity activity = open(CitySeckillActivity.class);
        RecyclerView groups = activity.findViewById(R.id.time_list);
        RecyclerView goods = activity.findViewById(R.id.seckill_list);
        StandIn.waitFor("groups and goods", () -> groups.getAdapter().getItemCount() > 0 && goods.getAdapter().getItemCount() > 0);
        // The adapter's element type is not known at compile time, so this cast is unchecked.
        @SuppressWarnings("unchecked")
        List<SeckillGroup> shown = ((BaseQuickAdapter<SeckillGroup>) groups.getAdapter()).getData();
        // the group starting within two hours is running and chosen; earlier ones ended, later ones wait
        int running = -1;
        // Finds the position of group id 2; if that group is absent, running stays -1 and the get
        // below throws.
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getSeckillGroupId() == 2) {
                running = i;
            }
        }
        // Time type 0 marks the running group and 1 the group that comes after it.
        assertEquals(0, shown.get(running).getTimeType());
        assertEquals(1, shown.get(running + 1).getTimeType());
        assertEquals("抢购中，先下单先得", ((TextView) activity.findViewById(R.id.tag_text_one)).getText().toString());
        assertEquals("距离结束", ((TextView) activity.findViewById(R.id.tag_text_two)).getText().toString());
        // The running group's goods: two items.
        assertEquals(2, goods.getAdapter().getItemCount());
        TextView ss = activity.findViewById(R.id.time_ss);
        // Reads the seconds after one second of fake time and again after another, so the
        // countdown must tick on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String before = ss.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(before + " then " + ss.getText(), !before.equals(ss.getText().toString()));

        // another group: its goods, its state and a new countdown
        StandIn.tapRow(groups, running + 1);
        // Only one of the goods belongs to the next group; waiting for a count of 1 marks its
        // reply as shown.
        StandIn.waitFor("the group's goods", () -> goods.getAdapter().getItemCount() == 1);
        assertEquals("活动即将开始", ((TextView) activity.findViewById(R.id.tag_text_one)).getText().toString());
        assertEquals("距离开始", ((TextView) activity.findViewById(R.id.tag_text_two)).getText().toString());
        // The hour digits of the countdown to the next group's start must read "02".
        assertEquals("02", ((TextView) activity.findViewById(R.id.time_hh)).getText().toString());
        // This check runs only when there is a group before the running one.
        if (running > 0) {
            StandIn.tapRow(groups, running - 1);
            StandIn.waitFor("the ended group's goods", () -> goods.getAdapter().getItemCount() == 1);
            assertEquals("活动已结束", ((TextView) activity.findViewById(R.id.tag_text_one)).getText().toString());
            // An ended group's countdown shows "00" in the seconds field.
            assertEquals("00", ss.getText().toString());
        }
    }
}
