/*
 * Tests RangeListActivity, the nearby tab that MainGroup opens from its footer, by reading its
 * adapter, filter pop-ups and request params directly. The test scrolls the list down and back so
 * that checkBadges compares reused row views with the data each row now shows. It then narrows the
 * list with the type pop-up, reorders it with the order pop-up, and opens a row to compare the
 * detail's BEAN with the data.
 */
package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.RangeListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older shop lists: a row shows the badges its shop has, the filter pop-ups change the list, a row opens its detail screen by action type. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
public class OlderListsTest {

	@Test
	public void nearbyListFiltersByTypeAndOrderAndOpensARow() {
		OlderMainTest.home();
		MainGroup group = OlderMainTest.group;
		group.findViewById(R.id.footer_radio_discount).performClick();
		// The footer radio swaps MainGroup's current child activity. The list screen is therefore
		// taken from its LocalActivityManager, not built here.
		RangeListActivity range = (RangeListActivity) group.getLocalActivityManager().getCurrentActivity();
		StandIn.waitFor("the nearby list", () -> range.adapter.getDatas().size() > 0);
		// all is the unfiltered count. The hot-pot filter must later give a nonzero count below
		// it.
		int all = range.adapter.getDatas().size();
		// each row shows only its shop's badges, also rows reused after scrolling down and back
		ListView list = (ListView) range.findViewById(R.id.conn_list);
		shadowOf(Looper.getMainLooper()).idle();
		for (int step = 0; step < 2 * all; step++) {
			checkBadges(range, list);
			// This walks down and back. With all = 4, steps 0 to 7 select positions 1, 2, 3, 4, 3,
			// 2, 1, 0, so every row is laid out again after views are recycled.
			list.setSelection(step < all ? step + 1 : 2 * all - step - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		checkBadges(range, list);

		range.findViewById(R.id.top_list_radio_left).performClick();
		assertTrue(range.pop_left.isShowing());
		// performItemClick takes a null view and a position. Position 1 in the first grid picks
		// the category, and position 0 in the second grid picks the subtype that must set
		// shopTypeId to 11.
		range.list_pop_grid_1.performItemClick(null, 1, 0);   // 美食餐饮
		range.list_pop_grid_2.performItemClick(null, 0, 0);   // 火锅
		assertEquals("火锅", ((TextView) range.findViewById(R.id.top_list_radio_left)).getText().toString());
		assertEquals("11", range.params.get("shopTypeId"));
		StandIn.waitFor("the hot-pot list", () -> range.adapter.getDatas().size() > 0 && range.adapter.getDatas().size() < all);

		range.findViewById(R.id.top_list_radio_right).performClick();
		// Position 1 of the order pop-up must show 最近距离 and send order=1.
		range.list_pop_status.performItemClick(null, 1, 0);
		assertEquals("最近距离", ((TextView) range.findViewById(R.id.top_list_radio_right)).getText().toString());
		assertEquals("1", range.params.get("order"));
		StandIn.waitFor("the sorted list", () -> range.adapter.getDatas().size() > 0);

		shadowOf(Looper.getMainLooper()).idle();
		OlderMainTest.clickRow(list, 1);
		Intent detail = OlderMainTest.next();
		assertNotNull(detail);
		assertTrue(detail.getComponent().getClassName().startsWith(DetailBaseExpressActivity.class.getName()));
		// The test expects list position 1 to hold data item 0, which means one header row comes
		// before the data.
		assertEquals(range.adapter.getDatas().get(0).getId(), ((BaseListBean) detail.getSerializableExtra("BEAN")).getId());
	}

	/**
	 * Checks the five badge views in every on-screen data row against the flags of the shop at
	 * that row.
	 */
	private static void checkBadges(RangeListActivity range, ListView list) {
		int[] badges = { R.id.icon_ka, R.id.icon_tuan, R.id.icon_ding, R.id.icon_hui, R.id.icon_song };
		int shown = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			// This maps a child to its data index. With first visible position 0 and one header,
			// child 0 gives -1 and is skipped as the header, and child 1 gives data item 0.
			int p = list.getFirstVisiblePosition() + i - list.getHeaderViewsCount();
			if (p < 0 || p >= range.adapter.getDatas().size())
				continue;
			RangeListBean s = range.adapter.getDatas().get(p);
			String[] has = { s.getHasCreditCards(), s.getHasGroupBuying(), s.getHasReservation(), s.getHasDiscount(), s.getCanExpress() };
			for (int b = 0; b < badges.length; b++)
				assertEquals(s.getName() + " badge " + b, s.getShopRootType() != 3 && "1".equals(has[b]),
						list.getChildAt(i).findViewById(badges[b]).getVisibility() == View.VISIBLE);
			shown++;
		}
		// The check fails if no data row was on screen, so an empty list cannot pass.
		assertTrue(shown > 0);
	}
}
