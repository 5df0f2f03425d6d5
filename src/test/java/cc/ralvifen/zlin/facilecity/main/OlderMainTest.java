/*
 * Tests MainActivity, the first tab of MainGroup, and supplies helpers that the other Older*Test
 * classes call. home() builds MainGroup and keeps it in the static group field, which other tests
 * use for footer buttons and UserInfo. click() and clickRow() act on views, and next() takes the
 * Intent that the action queued, so each click is followed by one next(). The tests cover each
 * home button's target, the city chooser's result, the search screen and the category grids that
 * lead to their lists.
 */
package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.YcsCity;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older MainActivity (MainGroup's first tab): its buttons, the header's city and search, and the category screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OlderMainTest {

	/**
	 * Takes and removes the next recorded start from the application's shadow. It returns null
	 * when nothing was started, which the assertNotNull in the button loop reports by class name.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Idles the main looper after the click so that work the click posted runs and its start is
	 * recorded before next() reads it.
	 */
	static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return next();
	}

	/**
	 * Turns an adapter position into a child index, because children are only the rows on screen.
	 * For example, position 5 with first visible position 3 gives child 2. Callers therefore
	 * scroll or idle first so the row is laid out.
	 */
	static void clickRow(AbsListView list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
	}

	/**
	 * Set by each home() call. It is static so the other test classes reach the group built last.
	 */
	static MainGroup group;

	/**
	 * Starts StandIn and sets the location properties before MainGroup is built. It then waits
	 * until MainActivity's database holds more than eight BaseGridBean rows, and idles before
	 * returning the home screen.
	 */
	static MainActivity home() {
		StandIn.start();
		System.setProperty("facilecity.location.latitude", "28.0006");
		System.setProperty("facilecity.location.longitude", "120.6994");
		group = Robolectric.buildActivity(MainGroup.class).setup().visible().get();
		MainActivity home = (MainActivity) group.getLocalActivityManager().getCurrentActivity();
		StandIn.waitFor("the category cache", () -> home.dbFindAll(BaseGridBean.class).size() > 8);
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void eachButtonOpensItsScreen() {
		MainActivity home = home();
		int[] buttons = { R.id.main_btn_num1, R.id.main_btn_num2, R.id.main_btn_num3, R.id.main_btn_num4, R.id.main_btn_num5, R.id.main_btn_num8,
				R.id.main_btn_num9, R.id.menubtn1, R.id.menubtn2, R.id.menubtn3, R.id.menubtn4, R.id.menubtn5, R.id.menubtn6 };
		Class<?>[] screens = { CateActivity.class, MovieActivity.class, JourneyActivity.class, KtvListActivity.class, ShoppingActivity.class,
				WeeklyListActivity.class, BookmarkListActivity.class, MainGroup.class, MovieFilmListActivity.class,
				TripListActivity.class, RangeListActivity.class, CateExpressListActivity.class, MineLoginActivity.class };
		// buttons and screens are parallel arrays of 13 entries, and button i must start
		// screens[i]. The class name doubles as the failure message, which matters when no
		// activity was started.
		for (int i = 0; i < buttons.length; i++) {
			Intent started = click(home, buttons[i]);
			assertNotNull(screens[i].getName(), started);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		// the tiles hand on their grid entry; logged out, the coupon buttons ask for login
		assertEquals("1", click(home, R.id.main_btn_num1).getSerializableExtra("BEAN"));
		assertEquals("2", click(home, R.id.main_btn_num2).getSerializableExtra("BEAN"));
		assertEquals("Tuan", click(home, R.id.menubtn1).getStringExtra("Tuan"));
		assertEquals(MineLoginActivity.class.getName(), click(home, R.id.menubtn7).getComponent().getClassName());

		Intent district = click(home, R.id.header_layout_city);
		assertEquals(MainDistrictActivity.class.getName(), district.getComponent().getClassName());
		Intent search = click(home, R.id.header_iv_search);
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// -1 as the default makes a missing extra fail the check instead of passing as 0.
		assertEquals(0, search.getIntExtra("searchType", -1));
	}

	/** The city chooser: cities by letter, choosing another city returns 200003 and stores it; the same city returns nothing. */
	@Test
	public void zTheCityChooserReturnsTheChosenCity() {
		// The z prefix sorts this test last under NAME_ASCENDING, so its stored change to 宁波 (city
		// id 90) comes after the class's other tests.
		home();
		MainDistrictActivity districts = Robolectric.buildActivity(MainDistrictActivity.class).setup().get();
		AbsListView list = (AbsListView) districts.findViewById(R.id.district_lv_area);
		assertEquals("温州", ((android.widget.TextView) districts.findViewById(R.id.district_tv_curent)).getText().toString());
		assertTrue(list.getAdapter().getCount() > 10);
		int ningbo = indexOf(list, "宁波");
		// setSelection followed by idling brings the row among the laid-out children, which
		// clickRow needs.
		list.setSelection(ningbo);
		shadowOf(Looper.getMainLooper()).idle();
		clickRow(list, ningbo);
		// Choosing a different city finishes with 200003 and stores both its name and its city id.
		assertEquals(200003, shadowOf(districts).getResultCode());
		assertTrue(districts.isFinishing());
		assertEquals("宁波", UserInfo.self(districts).getAreaZone());
		assertEquals("90", UserInfo.getCityId());

		// In a second chooser 宁波 is already the current city, so choosing it again finishes with
		// RESULT_CANCELED.
		MainDistrictActivity again = Robolectric.buildActivity(MainDistrictActivity.class).setup().get();
		AbsListView list2 = (AbsListView) again.findViewById(R.id.district_lv_area);
		ningbo = indexOf(list2, "宁波");
		list2.setSelection(ningbo);
		shadowOf(Looper.getMainLooper()).idle();
		clickRow(list2, ningbo);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
		assertTrue(again.isFinishing());
	}

	/**
	 * A linear scan by short city name. It returns -1 when no city matches.
	 */
	static int indexOf(AbsListView list, String city) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (city.equals(((YcsCity) list.getAdapter().getItem(i)).getShortCityName()))
				return i;
		return -1;
	}

	/** The older search: an empty key is refused; a key lists shops, and a row opens its detail. */
	@Test
	public void searchListsShopsAndOpensOne() {
		home();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("searchType", 0)).setup().visible().get();
		EditText key = (EditText) search.findViewById(R.id.search_key);
		AbsListView list = (AbsListView) search.findViewById(R.id.conn_list);
		// Clicking with an empty key must set an error on the field instead of searching.
		search.findViewById(R.id.search_button).performClick();
		assertNotNull(key.getError());
		key.setText("火锅");
		search.findViewById(R.id.search_button).performClick();
		StandIn.waitFor("search results", () -> list.getAdapter().getCount() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		clickRow(list, 0);
		Intent detail = next();
		assertTrue(detail.getComponent().getClassName().startsWith(DetailBaseExpressActivity.class.getName()));
		assertNotNull(detail.getSerializableExtra("BEAN"));
	}

	/** Category grids to their lists: food (CateActivity), shopping (ShoppingActivity, ShoppingTypeActivity); the weekly list. */
	@Test
	public void categoryGridsLeadToTheirLists() {
		MainActivity home = home();
		CateActivity cate = Robolectric.buildActivity(CateActivity.class, click(home, R.id.main_btn_num1)).setup().visible().get();
		AbsListView grid = (AbsListView) cate.findViewById(R.id.conn_grid);
		assertTrue(grid.getAdapter().getCount() >= 4);
		shadowOf(Looper.getMainLooper()).idle();
		clickRow(grid, 0);
		Intent list = next();
		assertEquals(CateListActivity.class.getName(), list.getComponent().getClassName());
		// The food grid's first entry sends its own id 11 as pid and the food tile's id 1 as
		// grand_pid.
		assertEquals("11", list.getStringExtra("pid"));
		assertEquals("1", list.getStringExtra("grand_pid"));

		ShoppingActivity shop = Robolectric.buildActivity(ShoppingActivity.class, click(home, R.id.main_btn_num5)).setup().visible().get();
		AbsListView types = (AbsListView) shop.findViewById(R.id.conn_grid);
		shadowOf(Looper.getMainLooper()).idle();
		clickRow(types, 0);   // 服装鞋包 has children
		Intent typeScreen = next();
		assertEquals(ShoppingTypeActivity.class.getName(), typeScreen.getComponent().getClassName());
		clickRow(types, 2);   // 超市便利 has none
		assertEquals(ShoppingListActivity.class.getName(), next().getComponent().getClassName());
		ShoppingTypeActivity sub = Robolectric.buildActivity(ShoppingTypeActivity.class, typeScreen).setup().visible().get();
		AbsListView subGrid = (AbsListView) sub.findViewById(R.id.conn_grid);
		shadowOf(Looper.getMainLooper()).idle();
		// The clothing type's grid shows three subtypes, and the first one carries pid 511 on to
		// the shop list.
		assertEquals(3, subGrid.getAdapter().getCount());
		clickRow(subGrid, 0);
		Intent shops = next();
		assertEquals(ShoppingListActivity.class.getName(), shops.getComponent().getClassName());
		assertEquals("511", shops.getStringExtra("pid"));

		WeeklyListActivity weekly = Robolectric.buildActivity(WeeklyListActivity.class, click(home, R.id.main_btn_num8)).setup().visible().get();
		AbsListView rows = (AbsListView) weekly.findViewById(R.id.conn_list);
		// More than two rows makes sure row 1 exists before it is clicked.
		StandIn.waitFor("the weekly list", () -> rows.getAdapter().getCount() > 2);
		shadowOf(Looper.getMainLooper()).idle();
		clickRow(rows, 1);
		assertTrue(next().getComponent().getClassName().startsWith(DetailBaseExpressActivity.class.getName()));
	}
}
