/*
 * Tests DetailBaseExpressActivity, reached through detail(key), which runs SearchActivity with the
 * key and builds the detail from the first row's Intent. NAME_ASCENDING fixes the order a, b, c.
 * aTheDetailsButtons logs in through login(), and the b test resets UserInfo's login flag before
 * it starts. Buying passes through separately built activities: the detail starts CateBuyActivity,
 * whose 200001 result is handed back with receiveResult, then CateDetailCarActivity and
 * CateDetailsCarDistributeActivity. OlderCityNewsTest also uses login().
 */
package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older shop detail (DetailBaseExpressActivity) and ordering from it: CateBuy, the cart, the order screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class OlderShopDetailTest {

	/**
	 * Runs all work queued on the main looper so that posted UI updates finish before the next
	 * check.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The older search for key, the first row's detail built. */
	static DetailBaseExpressActivity detail(String key) {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("searchType", 0)).setup().visible().get();
		AbsListView list = (AbsListView) search.findViewById(R.id.conn_list);
		((EditText) search.findViewById(R.id.search_key)).setText(key);
		search.findViewById(R.id.search_button).performClick();
		// The null check covers the time before the search has set an adapter.
		StandIn.waitFor("search results", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		idle();
		OlderMainTest.clickRow(list, 0);
		// The click on row 0 is recorded on the application's shadow, so next() finds the detail's
		// Intent there.
		return Robolectric.buildActivity(DetailBaseExpressActivity.class, OlderMainTest.next()).setup().visible().get();
	}

	static boolean shows(Activity a, String text) {
		// Matches against the texts that StandIn.texts collects from the decor view, so a text
		// anywhere in the window counts.
		return StandIn.texts(a.getWindow().getDecorView()).contains(text);
	}

	/**
	 * Types a phone number and password, then clicks the header's right button. The login screen
	 * finishing is the sign of success that the wait checks for.
	 */
	static void login() {
		MineLoginActivity login = Robolectric.buildActivity(MineLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.mine_login_et_name)).setText("13800000001");
		((EditText) login.findViewById(R.id.mine_login_et_password)).setText("123456");
		login.findViewById(R.id.header_btn_right).performClick();
		StandIn.waitFor("login", login::isFinishing);
	}

	/** Shop 1001 from the search: its grades, card, menu by category; a dish bought twice into the cart, the cart on to the order screen. */
	@Test
	public void bADetailShowsTheShopAndADishGoesToTheCart() {
		OlderMainTest.home();
		cc.ralvifen.zlin.facilecity.util.UserInfo.self(OlderMainTest.group).setLogin(false);   // the first test logged in
		DetailBaseExpressActivity d = detail("老街");
		// Both the first dish and the bank card text must be shown before the remaining texts are
		// asserted.
		StandIn.waitFor("the menu", () -> shows(d, "鸳鸯锅底") && shows(d, "招商银行"));
		assertTrue(shows(d, "老街火锅") && shows(d, "0577-88000001") && shows(d, "锅底") && shows(d, "涮菜") && shows(d, "双人火锅套餐"));
		d.findViewById(R.id.float_in_layout_radio_mid).performClick();   // 评论
		StandIn.waitFor("the comments", () -> shows(d, "锅底很香，毛肚新鲜"));
		// The left tab goes back from the comments to the menu list used below.
		d.findViewById(R.id.float_in_layout_radio_left).performClick();
		idle();

		d.findViewById(R.id.details_layout_shopping_bag).performClick();
		// With nothing bought yet, the bag button only gives a toast and opens no cart.
		assertEquals("您的购物车没东西 !", ShadowToast.getTextOfLatestToast());
		AbsListView menu = (AbsListView) d.findViewById(R.id.base_list);
		StandIn.waitFor("the dishes", () -> menu.getAdapter().getCount() > 0);
		OlderMainTest.clickRow(menu, 0);
		Intent buyIntent = shadowOf(d).getNextStartedActivity();
		assertEquals(CateBuyActivity.class.getName(), buyIntent.getComponent().getClassName());
		CateBuyActivity buy = Robolectric.buildActivity(CateBuyActivity.class, buyIntent).setup().visible().get();
		// The add-to-cart button turns selected once the specs have loaded, which serves as the
		// signal to wait for.
		StandIn.waitFor("the specs", () -> buy.findViewById(R.id.cate_buy_car).isSelected());
		assertEquals("鸳鸯锅底", ((TextView) buy.findViewById(R.id.cate_buy_tv_name)).getText().toString());
		buy.findViewById(R.id.cate_buy_subtract).performClick();
		// The quantity starts at 1 and may not go lower.
		assertEquals("无法再减少商品数量", ShadowToast.getTextOfLatestToast());
		buy.findViewById(R.id.cate_buy_add).performClick();
		assertEquals("2", ((TextView) buy.findViewById(R.id.cate_buy_tv_num)).getText().toString());
		// 76.0 for two means a unit price of 38.0.
		assertEquals("76.0元", ((TextView) buy.findViewById(R.id.cate_buy_tv_money)).getText().toString());
		buy.findViewById(R.id.cate_buy_car).performClick();
		assertTrue(buy.isFinishing());
		assertEquals(200001, shadowOf(buy).getResultCode());
		// Separately built activities are not linked, so the buy screen's 200001 result is handed
		// to the detail by hand. The bag count must then read 2.
		shadowOf(d).receiveResult(buyIntent, 200001, shadowOf(buy).getResultIntent());
		assertEquals("2", ((TextView) d.findViewById(R.id.details_tv_shopping_bag)).getText().toString());

		d.findViewById(R.id.details_layout_shopping_bag).performClick();
		// The cart is started from d, so d's own shadow holds this start.
		Intent carIntent = shadowOf(d).getNextStartedActivity();
		CateDetailCarActivity car = Robolectric.buildActivity(CateDetailCarActivity.class, carIntent).setup().visible().get();
		assertTrue(shows(car, "76.0元"));
		View sure = car.findViewById(R.id.cate_detail_car_ibtn_srue);
		sure.performClick();   // logged out: asks for login
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请登录之后在下单", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming the dialog opens MineLoginActivity from the cart, but the login itself is
		// done by login().
		assertEquals(MineLoginActivity.class.getName(), shadowOf(car).getNextStartedActivity().getComponent().getClassName());
		login();
		idle();
		sure.performClick();
		Intent order = shadowOf(car).getNextStartedActivity();
		assertEquals(CateDetailsCarDistributeActivity.class.getName(), order.getComponent().getClassName());
		// The order screen gets one cart line, the dish with quantity 2, as BEANS.
		assertEquals(1, ((Object[]) order.getSerializableExtra("BEANS")).length);

		// the order screen: address and phone from the profile; a chosen empty address is refused; paying from the wallet
		CateDetailsCarDistributeActivity place = Robolectric.buildActivity(CateDetailsCarDistributeActivity.class, order).setup().visible().get();
		EditText addr2 = (EditText) place.findViewById(R.id.cate_car_distribute_et_addr_2);
		assertEquals("温州市鹿城区五马街1号", ((TextView) place.findViewById(R.id.cate_car_distribute_et_addr_1)).getText().toString());
		// Picking the second, still empty address together with the first phone and confirming
		// must set the error on that field.
		place.findViewById(R.id.cate_car_distribute_cb_addr_2).performClick();
		place.findViewById(R.id.cate_car_distribute_cb_phone_1).performClick();
		place.findViewById(R.id.cate_car_distribute_btn_srue).performClick();
		assertEquals("请输入配送地址", addr2.getError().toString());
		place.findViewById(R.id.cate_car_distribute_cb_addr_1).performClick();
		place.findViewById(R.id.cate_car_distribute_btn_srue).performClick();
		// Back on the first address the error is cleared and the payment choice dialog opens.
		assertNull(addr2.getError());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 钱包支付
		StandIn.waitFor("the wallet payment", place::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		// again through WeChat: no WeChat here, the order is placed and stays unpaid
		CateDetailsCarDistributeActivity again = Robolectric.buildActivity(CateDetailsCarDistributeActivity.class, order).setup().visible().get();
		// A second order screen is built from the same Intent. Item 0 of the payment dialog is
		// WeChat.
		again.findViewById(R.id.cate_car_distribute_cb_addr_1).performClick();
		again.findViewById(R.id.cate_car_distribute_cb_phone_1).performClick();
		again.findViewById(R.id.cate_car_distribute_btn_srue).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		StandIn.waitFor("the WeChat answer", () -> ShadowToast.getTextOfLatestToast().contains("无法支持微信支付"));
		// Without WeChat support the order screen stays open.
		assertFalse(again.isFinishing());
	}

	/**
	 * Returns the text of the info field in the latest PopupWindow, which is the pop-up that each
	 * info button opens.
	 */
	static String popup() {
		android.widget.PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return ((TextView) p.getContentView().findViewById(R.id.sect_ticket_info_text)).getText().toString();
	}

	/**
	 * Returns the message of the latest alert dialog.
	 */
	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The detail's buttons: info pop-ups, phone, map, share (cancelled), grading, collecting logged out and in. */
	@Test
	public void aTheDetailsButtons() {
		OlderMainTest.home();
		DetailBaseExpressActivity d = detail("老街");
		StandIn.waitFor("the shop", () -> shows(d, "招商银行") && shows(d, "双人火锅套餐"));
		idle();
		// The count must start at 1 so that the anonymous grade below raises it to 2.
		assertEquals("1", ((TextView) d.findViewById(R.id.txt_count_good)).getText().toString());
		d.findViewById(R.id.float_top_btn_hor_1).performClick();
		assertEquals("招聘服务员2名，月薪4000起", popup());
		d.findViewById(R.id.float_top_text_hui).performClick();
		assertEquals("周一至周五午市全场9折", popup());
		d.findViewById(R.id.float_top_text_ka).performClick();
		assertTrue(popup().length() > 0);
		d.findViewById(R.id.float_top_text_phone).performClick();
		Intent dial = OlderMainTest.next();
		// The phone button starts ACTION_DIAL with a tel: URI of the shop's number.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0577-88000001", dial.getDataString());
		d.findViewById(R.id.float_top_text_addr).performClick();
		Intent map = OlderMainTest.next();
		BaiDuMapActivity m = Robolectric.buildActivity(BaiDuMapActivity.class, map).setup().get();
		assertEquals("老街火锅", ((TextView) m.findViewById(R.id.baidu_map_tv_name)).getText().toString());
		// The map screen is built from the address Intent and must show the shop's name and a
		// location containing its latitude.
		assertTrue(((TextView) m.findViewById(R.id.baidu_map_tv_location)).getText().toString().contains("28.0151"));
		d.findViewById(R.id.header_btn_right).performClick();
		idle();
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
		AbsListView menu = (AbsListView) d.findViewById(R.id.base_list);   // after the share, a dish still reaches the cart
		StandIn.waitFor("the dishes", () -> menu.getAdapter().getCount() > 0);
		OlderMainTest.clickRow(menu, 0);
		Intent buyIntent = shadowOf(d).getNextStartedActivity();
		CateBuyActivity buy = Robolectric.buildActivity(CateBuyActivity.class, buyIntent).setup().visible().get();
		StandIn.waitFor("the specs", () -> buy.findViewById(R.id.cate_buy_car).isSelected());
		buy.findViewById(R.id.cate_buy_add).performClick();
		buy.findViewById(R.id.cate_buy_car).performClick();
		// As in the b test, the buy result is delivered by hand, showing the cart still works
		// after the cancelled share.
		shadowOf(d).receiveResult(buyIntent, 200001, shadowOf(buy).getResultIntent());
		assertEquals("2", ((TextView) d.findViewById(R.id.details_tv_shopping_bag)).getText().toString());
		d.findViewById(R.id.float_top_btn_tuan_1).performClick();
		assertEquals(TuanDetailActivity.class.getName(), OlderMainTest.next().getComponent().getClassName());

		d.findViewById(R.id.float_top_btn_good).performClick();   // anonymous grade: the count goes up
		StandIn.waitFor("the new grade", () -> "2".equals(((TextView) d.findViewById(R.id.txt_count_good)).getText().toString()));
		d.findViewById(R.id.float_top_btn_bad).performClick();
		AlertDialog bad = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) bad.findViewById(R.id.searchC)).setText("太辣");
		bad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor("the bad grade", () -> "1".equals(((TextView) d.findViewById(R.id.txt_count_bad)).getText().toString()));

		d.findViewById(R.id.float_top_btn_hor_2).performClick();   // 收藏 logged out
		// Logged out, collecting answers with a dialog asking for login.
		assertEquals("请登录之后再收藏", dialog());
		login();
		d.findViewById(R.id.float_top_btn_hor_2).performClick();
		StandIn.waitFor("collected", () -> "收藏成功".equals(dialog()));
		d.findViewById(R.id.float_top_btn_hor_2).performClick();
		// Collecting the same shop a second time must answer that it is already collected.
		StandIn.waitFor("collected twice", () -> "您已经收藏过了".equals(dialog()));
	}

	/** A two-column shop (1012): its goods in two columns, a good in the right column opens that good to buy. */
	@Test
	public void cATwoColumnShopListsItsGoodsAndOpensTheTappedOne() {
		OlderMainTest.home();
		// The key 型男 leads the search to the two-column shop.
		DetailBaseExpressActivity d = detail("型男");
		StandIn.waitFor("the goods", () -> shows(d, "休闲衬衫"));
		OlderMainTest.clickRow((AbsListView) d.findViewById(R.id.base_list1), 0);
		// The good's detail is started from d, so d's shadow holds the Intent, and the good rides
		// in it as BEAN.
		BaseDetailsBean good = (BaseDetailsBean) shadowOf(d).getNextStartedActivity().getSerializableExtra("BEAN");
		assertEquals("休闲衬衫", good.getName());
	}
}
