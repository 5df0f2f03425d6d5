/*
 * Robolectric tests of SearchActivity and SearchResultActivity, which keep the search history in
 * the "search" preference as a comma-separated list. One test seeds two entries, searches again,
 * follows the results to a shop, and checks the history written back when the screen is destroyed.
 * The other covers an empty keyword, a search that finds nothing, and clearing the history. The
 * qualifier sets a 360dp-wide, 2000dp-tall screen, so the lists' rows are laid out and can be
 * measured. search builds SearchActivity from an explicit intent, and results builds the result
 * screen from the intent SearchActivity started.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;

import com.yimi.ymhttp.utils.PreferenceUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The search bar's screens: the history, a search, its shop list and the shop, and a search that finds nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SearchActivityTest {

    /**
     * The controller is returned instead of the activity, so a test can drive pause, stop and
     * destroy later.
     */
    private static ActivityController<SearchActivity> search() {
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().visible();
    }

    private static SearchResultActivity results(Intent intent) {
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().visible().get();
    }

    @Test
    public void historySearchesOpenTheShopListAndTheShop() {
        StandIn.start();
        // The history is seeded before the activity is built, so the screen reads it when it is
        // created; "丽人,火锅" gives two entries in that order.
        PreferenceUtil.saveStringValue(RuntimeEnvironment.getApplication(), "search", "丽人,火锅");
        ActivityController<SearchActivity> controller = search();
        SearchActivity activity = controller.get();
        RecyclerView history = activity.findViewById(R.id.history_list);
        assertEquals(List.of("丽人", "火锅"), StandIn.texts(history));
        // the entries wrap like tags: both short entries on one line
        assertEquals(history.getChildAt(0).getTop(), history.getChildAt(1).getTop());

        // a new search goes first in the history and opens the results
        ((EditText) activity.findViewById(R.id.search_edit)).setText(" 火锅 ");
        // The text is padded with spaces. The history then shows the trimmed 火锅 moved ahead of 丽人,
        // not a second entry: [丽人, 火锅] becomes [火锅, 丽人].
        StandIn.click(activity.findViewById(R.id.search_btn));
        assertEquals(List.of("火锅", "丽人"), StandIn.texts(history));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("火锅", next.getStringExtra("searchName"));
        SearchResultActivity result = results(next);
        RecyclerView shops = result.findViewById(R.id.search_list);
        // The shop list fills after the server replies, so the count is waited for.
        StandIn.waitFor("shops for 火锅", () -> shops.getAdapter().getItemCount() > 0);
        assertEquals("火锅", ((TextView) result.findViewById(R.id.title)).getText().toString());
        assertTrue(StandIn.texts(shops).toString(), StandIn.texts(shops).contains("老码头火锅(五马街店)"));
        StandIn.tapRow(shops, 0);
        Intent shop = shadowOf(result).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // A positive shopId shows that the tapped row passed the shop's id, not the default 0.
        assertTrue(shop.getLongExtra("shopId", 0) > 0);

        // a tapped entry searches too; the history is kept when the screen closes
        StandIn.tapRow(history, 1);
        // Tapping 丽人 moves it to the front again, which is why the saved history below reads
        // "丽人,火锅".
        assertEquals("丽人", shadowOf(activity).getNextStartedActivity().getStringExtra("searchName"));
        // The history is checked only after destroy, when the screen is expected to have written
        // the list back.
        controller.pause().stop().destroy();
        assertEquals("丽人,火锅", PreferenceUtil.readStringValue(activity, "search"));
    }

    @Test
    public void emptyKeywordNoResultAndClearedHistory() {
        StandIn.start();
        PreferenceUtil.saveStringValue(RuntimeEnvironment.getApplication(), "search", "a,b");
        SearchActivity activity = search().get();
        StandIn.click(activity.findViewById(R.id.search_btn));
        // An empty keyword toasts and starts nothing, so the next started activity is null.
        assertEquals("请输入搜索信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.search_edit)).setText("没有这家店");
        StandIn.click(activity.findViewById(R.id.search_btn));
        SearchResultActivity result = results(shadowOf(activity).getNextStartedActivity());
        View noData = result.findViewById(R.id.no_data);
        // The no-data view appears only after the empty reply arrives, so its visibility is waited
        // for.
        StandIn.waitFor("the no-data view", () -> noData.getVisibility() == View.VISIBLE);
        // The list is GONE while the no-data view is shown.
        assertEquals(View.GONE, result.findViewById(R.id.search_list).getVisibility());

        // Clearing empties both the adapter and the stored preference, which becomes "".
        StandIn.click(activity.findViewById(R.id.clear_search));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.history_list)).getAdapter().getItemCount());
        assertEquals("", PreferenceUtil.readStringValue(activity, "search"));
    }
}
