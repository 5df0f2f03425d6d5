/*
 * Drives two user paths through activities built one after another. Each step clicks a view, takes
 * the Intent that the click queued through OlderMainTest.next(), and builds the next activity from
 * that Intent. aSightShowsItsTicketsAndBooksOne goes from the home screen's trip button to a
 * sight's ticket list and books a ticket. bNewsListOpensAnArticle opens a city news row as a
 * WebActivity article. NAME_ASCENDING runs the sight test first.
 */
package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 4: a sight's detail (DetailBaseExpressActivity_trip) and its tickets; the city news list (MineCityInfoActivity) and an article in the older WebActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class OlderCityNewsTest {

	@Test
	public void bNewsListOpensAnArticle() {
		OlderMainTest.home();
		MineCityInfoActivity news = Robolectric.buildActivity(MineCityInfoActivity.class).setup().visible().get();
		AbsListView list = (AbsListView) news.findViewById(R.id.mine_informaiton_list);
		StandIn.waitFor("the news", () -> StandIn.texts(list).contains("五马街美食节本周末开幕"));
		OlderMainTest.clickRow(list, 1);
		// next() takes the queued start away, so it must come right after the click that started
		// the article.
		Intent article = OlderMainTest.next();
		assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
		WebActivity page = Robolectric.buildActivity(WebActivity.class, article).setup().visible().get();
		assertEquals("五马街美食节本周末开幕", ((TextView) page.findViewById(R.id.web_tv_title)).getText().toString());
		// The first content line has to end with the source name 温州日报.
		assertTrue(((TextView) page.findViewById(R.id.web_tv_content1)).getText().toString().endsWith("温州日报"));
		assertTrue(StandIn.texts(page.getWindow().getDecorView()).contains("易城咨询"));
		// The article body reaches the WebView through loadDataWithBaseURL, and the WebView shadow
		// keeps the data of the last such call so the test can check it.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.conn_webview)).getLastLoadDataWithBaseURL().data.contains("美食节"));
	}

	/** From the trip list: the sight, its tickets and comments; booking asks for login, then for a date, then books. */
	@Test
	public void aSightShowsItsTicketsAndBooksOne() {
		MainActivity home = OlderMainTest.home();
		TripListActivity trips = Robolectric.buildActivity(TripListActivity.class, OlderMainTest.click(home, R.id.menubtn3)).setup().visible().get();
		AbsListView hot = (AbsListView) trips.findViewById(R.id.conn_list1);
		// Waiting for more than two sights makes sure row 1 exists. The null check covers the time
		// before the list has an adapter.
		StandIn.waitFor("the sights", () -> hot.getAdapter() != null && hot.getAdapter().getCount() > 2);
		// Idling lets the list lay out its rows, because clickRow needs row 1 as an existing child
		// view.
		shadowOf(Looper.getMainLooper()).idle();
		OlderMainTest.clickRow(hot, 1);
		Intent i = OlderMainTest.next();
		assertEquals(DetailBaseExpressActivity_trip.class.getName(), i.getComponent().getClassName());
		DetailBaseExpressActivity_trip sight = Robolectric.buildActivity(DetailBaseExpressActivity_trip.class, i).setup().visible().get();
		AbsListView tickets = (AbsListView) sight.findViewById(R.id.base_list);
		StandIn.waitFor("the tickets", () -> tickets.getAdapter().getCount() > 2);
		String name = ((TextView) sight.findViewById(R.id.trip_tv_name)).getText().toString();
		// Row 1 may be either sight, so both names pass. The actual name is the failure message.
		assertTrue(name, name.equals("江心屿景区") || name.equals("雁荡山"));
		OlderMainTest.clickRow(tickets, 1);
		// This is the first click while logged out, so the latest dialog is the request to log in
		// rather than the booking form.
		android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请登录之后再预订", shadowOf(ask).getMessage().toString());
		OlderShopDetailTest.login();
		shadowOf(Looper.getMainLooper()).idle();
		// After login() the same row opens the booking dialog instead.
		OlderMainTest.clickRow(tickets, 1);
		android.app.AlertDialog book = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		book.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming an unfilled form only gives a toast, so the same dialog object is filled in
		// and confirmed again below.
		assertEquals("请填写张数、游玩日期和取票人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, so +1
		// gives the month as written. The text goes straight into the date button, followed by a
		// fixed weekday.
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.DATE, 3);
		((TextView) book.findViewById(R.id.trip_order_btn_date)).setText(c.get(1) + "-" + (c.get(2) + 1) + "-" + c.get(5) + "-周一");
		book.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		// Each check reads whichever alert dialog is latest, because success arrives in a new
		// dialog. The null check covers a dialog that has no message.
		StandIn.waitFor("the booking", () -> shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
				&& shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("预订成功"));
	}
}
