/*
 * Exercises MainGroup, a tab host whose footer radio buttons swap the child activity held by its
 * LocalActivityManager. Each test builds the group through Robolectric and reads the current child
 * to see which tab is shown. What the tabs display comes from the server that StandIn.start()
 * brings up, so assertions on it are awaited with StandIn.waitFor. Location values are put in
 * system properties before the group is built, and the Mine tab is reached only after a login
 * through MineLoginActivity started with PKGFROM set to MainGroup.
 */
package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;

import zlin.view.CMG_AD;

/** MainGroup, the older root, opened through its manifest entry: its first tab is the older MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
public class MainGroupTest {

	@Test
	public void opensItsFirstTabFilledFromTheServer() {
		StandIn.start();
		// Latitude, longitude and city are set as system properties before MainGroup is built, so
		// they are already in place when the first tab starts.
		System.setProperty("facilecity.location.latitude", "28.0006");
		System.setProperty("facilecity.location.longitude", "120.6994");
		System.setProperty("facilecity.location.city", "温州市");
		MainGroup group = Robolectric.buildActivity(MainGroup.class).setup().visible().get();
		final Activity tab = group.getLocalActivityManager().getCurrentActivity();
		assertEquals(MainActivity.class, tab.getClass());
		final TextView city = (TextView) tab.findViewById(R.id.header_tv_city);
		// The ad gallery's first child is the adapter view; its count and the city text both hang
		// on server replies, so they are checked together in a single waitFor.
		final AdapterView<?> ads = (AdapterView<?>) ((CMG_AD) tab.findViewById(R.id.ad_gallery)).getChildAt(0);
		// The header is expected to show the city without its last character: 温州 for the 温州市 set
		// above.
		StandIn.waitFor("the located city and the ads", () -> "温州".equals(city.getText().toString())
				&& ads.getAdapter().getCount() == 2);
		// The face radio is the footer button selected for the first tab.
		assertTrue(group.findViewById(R.id.footer_radio_face).isSelected());
	}

	/** The five tabs; the Mine tab asks for login while logged out and the login broadcast selects it; back once warns. */
	@Test
	public void switchesTabsLogsInToMineAndWarnsBeforeExiting() {
		StandIn.start();
		MainGroup group = Robolectric.buildActivity(MainGroup.class).setup().visible().get();
		MainActivity home = (MainActivity) group.getLocalActivityManager().getCurrentActivity();
		// Tabs are switched only once MainActivity has saved at least one category row to its
		// database, so the switches start after the first tab's load.
		StandIn.waitFor("the category cache", () -> home.dbFindAll(BaseGridBean.class).size() > 0);
		int[] radios = { R.id.footer_radio_discount, R.id.footer_radio_business, R.id.footer_radio_more };
		Class<?>[] tabs = { RangeListActivity.class, CircleListActivity.class, MoreActivity.class };
		// Each footer radio i must make tabs[i] the current child and mark itself selected; the
		// looper is drained so the switch posted by the click has run first.
		for (int i = 0; i < radios.length; i++) {
			group.findViewById(radios[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tabs[i], group.getLocalActivityManager().getCurrentActivity().getClass());
			assertTrue(group.findViewById(radios[i]).isSelected());
		}
		// While logged out, the Mine radio starts the login screen and does not switch, so the
		// checked radio and the current tab both stay on More.
		group.findViewById(R.id.footer_radio_faceCity).performClick();
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MineLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("MainGroup", login.getStringExtra("PKGFROM"));
		assertEquals(R.id.footer_radio_more, ((RadioGroup) group.findViewById(R.id.conn_radiogroup)).getCheckedRadioButtonId());
		assertEquals(MoreActivity.class, group.getLocalActivityManager().getCurrentActivity().getClass());

		// The login intent that MainGroup started is opened as a real MineLoginActivity, so its
		// PKGFROM extra carries over into the login.
		final MineLoginActivity loginScreen = Robolectric.buildActivity(MineLoginActivity.class, login).setup().get();
		((EditText) loginScreen.findViewById(R.id.mine_login_et_name)).setText("13800000001");
		((EditText) loginScreen.findViewById(R.id.mine_login_et_password)).setText("123456");
		loginScreen.findViewById(R.id.header_btn_right).performClick();
		StandIn.waitFor("login", loginScreen::isFinishing);
		// Draining the looper delivers what the login posted, after which the group has switched
		// to the Mine radio and MineActivity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.id.footer_radio_faceCity, ((RadioGroup) group.findViewById(R.id.conn_radiogroup)).getCheckedRadioButtonId());
		assertEquals(MineActivity.class, group.getLocalActivityManager().getCurrentActivity().getClass());

		// A single back press shows a toast and leaves the group open; no second press is sent.
		group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(group.isFinishing());
	}

	/** The Tuan extra (MainActivity's group-buy button) puts TuanListActivity on tab 1. */
	@Test
	public void theTuanExtraPutsTheDealsOnTabOne() {
		StandIn.start();
		// Built with a Tuan extra, MainGroup starts on the discount radio with TuanListActivity,
		// where the discount tab otherwise shows RangeListActivity.
		MainGroup group = Robolectric.buildActivity(MainGroup.class, new Intent().putExtra("Tuan", "Tuan")).setup().get();
		assertEquals(R.id.footer_radio_discount, ((RadioGroup) group.findViewById(R.id.conn_radiogroup)).getCheckedRadioButtonId());
		assertEquals(TuanListActivity.class, group.getLocalActivityManager().getCurrentActivity().getClass());
	}
}
