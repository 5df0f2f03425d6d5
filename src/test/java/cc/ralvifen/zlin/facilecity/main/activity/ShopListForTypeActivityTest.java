/*
 * Opens the 火锅 category list from the first ad on the Nearby tab and checks that each choice
 * (ranking, distance and filters) changes the list the server sends back. It then checks that a
 * shop row opens its details and that a link without parentId closes the screen. Ranking and
 * distance panels reuse one choices list, so a row index means a different option depending on
 * which header was clicked just before. The names helper reads shop_name from the rows that are
 * laid out, in screen order.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.StandIn;
import cc.ralvifen.zlin.facilecity.main.fragment.NearbyFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.NearbyFragTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A category's shop list opened from the Nearby tab's 火锅 ad: sub-categories, distance, ranking and filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShopListForTypeActivityTest {

    @Test
    public void choicesChangeTheListTheServerReturns() {
        NearbyFragTest.startOnNearbyTab();
        RecyclerView ads = NearbyFrag.newInstance().getView().findViewById(R.id.ad_list);
        StandIn.tapRow(ads, 0);
        Intent open = shadowOf(NearbyFrag.newInstance().getActivity()).getNextStartedActivity();
        ShopListForTypeActivity a = Robolectric.buildActivity(ShopListForTypeActivity.class, open).setup().visible().get();
        RecyclerView shops = a.findViewById(R.id.shop_list);
        RecyclerView choices = a.findViewById(R.id.type_list);
        RecyclerView subTypes = a.findViewById(R.id.last_type_list);
        View noData = a.findViewById(R.id.no_data_relative);
        // Nothing is read until both shops have arrived.
        StandIn.waitFor("火锅 shops", () -> shops.getAdapter().getItemCount() == 2);
        assertEquals("火锅", ((TextView) a.findViewById(R.id.type_name)).getText().toString());
        assertEquals(List.of("老码头火锅(五马街店)", "瓯江鱼火锅"), names(shops));
        // The failure message lists the sub-category texts; four sub-categories are expected.
        assertTrue(StandIn.texts(subTypes).toString(), subTypes.getAdapter().getItemCount() == 4);

        // ranking 人均↑
        StandIn.click(a.findViewById(R.id.ranking_linear));
        // Row 5 of the ranking choices reverses the default order, putting the cheaper shop first.
        StandIn.tapRow(choices, 5);
        StandIn.waitFor("cheapest first", () -> names(shops).equals(List.of("瓯江鱼火锅", "老码头火锅(五马街店)")));
        // nearby 1k: nothing that close; 5k: both
        StandIn.click(a.findViewById(R.id.nearby_linear));
        // After the distance header, row 0 is the 1 km range and row 1 the 5 km range.
        StandIn.tapRow(choices, 0);
        StandIn.waitFor("no data within 1km", () -> noData.getVisibility() == View.VISIBLE);
        StandIn.click(a.findViewById(R.id.nearby_linear));
        StandIn.tapRow(choices, 1);
        StandIn.waitFor("within 5km", () -> shops.getAdapter().getItemCount() == 2 && noData.getVisibility() == View.GONE);
        // filter: price under 50 and member card combined, then reset
        StandIn.click(a.findViewById(R.id.select_linear));
        // Filters add up across rounds: price row 1 stays set when select_list row 2 is added,
        // until reset clears both.
        StandIn.tapRow(a.findViewById(R.id.price_list), 1);
        StandIn.click(a.findViewById(R.id.sure));
        StandIn.waitFor("under 50", () -> names(shops).equals(List.of("瓯江鱼火锅")));
        StandIn.click(a.findViewById(R.id.select_linear));
        StandIn.tapRow(a.findViewById(R.id.select_list), 2);
        StandIn.click(a.findViewById(R.id.sure));
        StandIn.waitFor("under 50 with a member card: none", () -> noData.getVisibility() == View.VISIBLE);
        StandIn.click(a.findViewById(R.id.select_linear));
        StandIn.click(a.findViewById(R.id.reset));
        StandIn.click(a.findViewById(R.id.sure));
        StandIn.waitFor("reset", () -> shops.getAdapter().getItemCount() == 2);

        // a shop opens its details
        StandIn.tapRow(shops, 1);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1L, details.getLongExtra("shopId", 0));

        // a category link without its parentId names no list: the screen closes
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("yichengshi://appview/index?shopCategoryId=101"));
        // The screen finishes during setup, since the link gives it no list to show.
        assertTrue(Robolectric.buildActivity(ShopListForTypeActivity.class, link).setup().get().isFinishing());
    }

    /**
     * Only attached child views are read, so a row scrolled out of view would be missing; two
     * short rows fit on the tall screen.
     */
    private static List<String> names(RecyclerView shops) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < shops.getChildCount(); i++) {
            out.add(((TextView) shops.getChildAt(i).findViewById(R.id.shop_name)).getText().toString());
        }
        return out;
    }
}
