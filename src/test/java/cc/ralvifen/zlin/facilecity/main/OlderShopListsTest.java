/*
 * Walks the older shop lists under Robolectric, reaching each list from the home screen helpers of
 * OlderMainTest or from a hand-built intent. Each step waits with StandIn.waitFor for the server's
 * rows, then opens one row through openRow. openRow checks that the started intent targets the
 * detail screen, and name reads the shop out of that intent's BEAN extra. The single test covers
 * four lists in turn: food with its type and order pop-ups, shopping, delivery, and the circles
 * tab of MainGroup.
 */
package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older shop lists besides the nearby one: the food list's filter pop-ups; each list's row opens the detail with its action type. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
public class OlderShopListsTest {

	/**
	 * Waits until the adapter holds more than row items and the item at row is non-null, so asking
	 * for row 1 needs at least two loaded rows. startsWith accepts any class whose name begins
	 * with DetailBaseExpressActivity's full name.
	 */
	static Intent openRow(AbsListView list, int row) {
		StandIn.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > row
				&& list.getAdapter().getItem(row) != null);
		// Idles after the wait so whatever the data change posted to the main looper runs before
		// the row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		OlderMainTest.clickRow(list, row);
		Intent detail = OlderMainTest.next();
		assertTrue(detail.getComponent().getClassName().startsWith(DetailBaseExpressActivity.class.getName()));
		return detail;
	}

	static String name(Intent detail) {
		// Throws ClassCastException if BEAN holds anything other than a BaseListBean, and
		// NullPointerException if the extra is absent.
		return ((BaseListBean) detail.getSerializableExtra("BEAN")).getName();
	}

	@Test
	public void filtersChangeTheListAndRowsOpenTheirDetail() {
		MainActivity home = OlderMainTest.home();
		// food: 美食 grid's 火锅 -> the hot-pot shops; the pop-up's 川湘菜 -> the Hunan shop; the order pop-up keeps the type
		CateActivity cate = Robolectric.buildActivity(CateActivity.class, OlderMainTest.click(home, R.id.main_btn_num1)).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		OlderMainTest.clickRow((AbsListView) cate.findViewById(R.id.conn_grid), 0);
		CateListActivity food = Robolectric.buildActivity(CateListActivity.class, OlderMainTest.next()).setup().visible().get();
		AbsListView list = (AbsListView) food.findViewById(R.id.conn_list);
		Intent detail = openRow(list, 1);
		assertEquals("老街火锅", name(detail));
		// The default of 0 means a missing ACTION extra fails this check rather than matching by
		// chance.
		assertEquals(1, detail.getIntExtra("ACTION", 0));
		food.findViewById(R.id.top_list_radio_left).performClick();
		assertTrue(food.pop_left.isShowing());
		// Picks position 1 of the first grid in the left pop-up; the checks that follow expect
		// that entry to be 川湘菜 with shop type "12".
		food.list_pop_grid_1.performItemClick(null, 1, 0);
		assertEquals("川湘菜", ((TextView) food.findViewById(R.id.top_list_radio_left)).getText().toString());
		// The old rows stay in the adapter until the filtered reply arrives, so the wait also
		// needs the first row to differ from the hot-pot shop.
		StandIn.waitFor("the Hunan shops", () -> food.adapter.getDatas().size() > 0 && !"老街火锅".equals(food.adapter.getDatas().get(0).getName()));
		for (BaseListBean s : food.adapter.getDatas())
			assertEquals("12", s.getShopTypeId());
		food.findViewById(R.id.top_list_radio_right).performClick();
		// Position 1 of the order pop-up; the check on the first row shows the sorted reply still
		// carries the type filter "12".
		food.list_pop_status.performItemClick(null, 1, 0);
		StandIn.waitFor("the sorted list", () -> food.adapter.getDatas().size() > 0);
		assertEquals("12", food.adapter.getDatas().get(0).getShopTypeId());

		// shopping: 超市便利 has no shops -> empty list; 服装鞋包 > first sub type -> its shop, ACTION 105
		ShoppingListActivity shops = Robolectric.buildActivity(ShoppingListActivity.class,
				new Intent().putExtra("pid", "511").putExtra("name", "男装")).setup().visible().get();
		// Built directly with pid 511 instead of through the home screen; row 1 of this list must
		// be 型男服饰 with ACTION 105.
		Intent shop = openRow((AbsListView) shops.findViewById(R.id.conn_list), 1);
		assertEquals("型男服饰", name(shop));
		assertEquals(105, shop.getIntExtra("ACTION", 0));

		// delivery (外卖): only shops that deliver, ACTION 1
		CateExpressListActivity express = Robolectric.buildActivity(CateExpressListActivity.class, OlderMainTest.click(home, R.id.menubtn5)).setup().visible().get();
		AbsListView rows = (AbsListView) express.findViewById(R.id.conn_list);
		Intent delivers = openRow(rows, 1);
		assertEquals("1", ((BaseListBean) delivers.getSerializableExtra("BEAN")).getCanExpress());
		assertEquals(1, delivers.getIntExtra("ACTION", 0));

		// circles: MainGroup's third tab
		OlderMainTest.group.findViewById(R.id.footer_radio_business).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only valid after the looper idle above, which lets the tab click start the circle
		// activity inside the group.
		CircleListActivity circle = (CircleListActivity) OlderMainTest.group.getLocalActivityManager().getCurrentActivity();
		StandIn.waitFor("the circles", () -> circle.adapter.getDatas().size() > 0);
		Intent near = openRow((AbsListView) circle.findViewById(R.id.conn_list), 1);
		// Here only the presence of ACTION is checked, not its value.
		assertTrue(near.hasExtra("ACTION"));
	}

}
