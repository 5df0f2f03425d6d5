/*
 * Drives group buying from MainGroup, opened with the Tuan extra, through TuanListActivity to a
 * deal's detail screen. From that screen it follows the call, map and buy buttons. Each button's
 * started intent is taken with OlderMainTest.next and checked. The buy intent is then used to
 * build WebViewActivity, which must load the intent's url. The text helper reads a TextView by id
 * and is used for the title, the dates and the day count.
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

/** Group buying: TuanListActivity (MainGroup's tab 1 with the Tuan extra) to a deal's detail and its web page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
public class OlderTuanTest {

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aDealShowsItsTimesPriceAndShopAndOpensItsPage() {
		StandIn.start();
		// These are the same coordinates as StandIn.locatedAtWumaStreet, but without the province,
		// city and address properties or the permission grants.
		System.setProperty("facilecity.location.latitude", "28.0006");
		System.setProperty("facilecity.location.longitude", "120.6994");
		MainGroup group = Robolectric.buildActivity(MainGroup.class, new Intent().putExtra("Tuan", "Tuan")).setup().visible().get();
		TuanListActivity deals = (TuanListActivity) group.getLocalActivityManager().getCurrentActivity();
		AbsListView list = (AbsListView) deals.findViewById(R.id.conn_list);
		// The deal list must hold more than two rows before row 1 is clicked.
		StandIn.waitFor("the deals", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		shadowOf(Looper.getMainLooper()).idle();
		OlderMainTest.clickRow(list, 1);
		Intent i = OlderMainTest.next();
		assertEquals(TuanDetailActivity.class.getName(), i.getComponent().getClassName());
		TuanDetailActivity d = Robolectric.buildActivity(TuanDetailActivity.class, i).setup().visible().get();
		// A non-empty title marks the deal's reply as shown; the text checks below read the whole
		// window only after that.
		StandIn.waitFor("the deal", () -> text(d, R.id.txt_title2).length() > 0);
		java.util.List<String> shown = StandIn.texts(d.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("双人火锅套餐", "老街火锅", "98", "原价￥168", "鹿城区五马街18号", "周末节假日通用，请提前预约")));
		assertTrue(Integer.parseInt(text(d, R.id.dayCount)) > 0);
		// This is a plain string comparison, so it orders the two dates only while both share the
		// same fixed-width format.
		assertTrue(text(d, R.id.txt_datestart).compareTo(text(d, R.id.txt_dateend)) < 0);
		d.findViewById(R.id.layoutbtn_lianxi).performClick();
		Intent dial = OlderMainTest.next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		d.findViewById(R.id.layoutbtn_ditu).performClick();
		Intent map = OlderMainTest.next();
		assertEquals(BaiDuMapActivity.class.getName(), map.getComponent().getClassName());
		// The map intent carries the detail's title as shopName, so both must hold the same text.
		assertEquals(text(d, R.id.txt_title2), map.getStringExtra("shopName"));
		d.findViewById(R.id.btn_buy).performClick();
		Intent web = OlderMainTest.next();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		// The WebView's shadow records the last URL passed to it, which must equal the url extra
		// of the buy intent.
		assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.conn_webview)).getLastLoadedUrl());
		assertTrue(StandIn.texts(page.getWindow().getDecorView()).contains("团购"));
	}
}
