/*
 * Books a hotel room. The page shows the check-in and check-out dates, the room count and a
 * running total. Submitting first asks the server whether the room is free and only then places
 * the order. The dates live only as text on the two date buttons and are parsed back whenever
 * nights or the total are needed, so every change ends in writeTotal. onLoad uses the room and
 * shop name that init reads from the intent.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.ToolMethods;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import zlin.base.DialogCallback;

/**
 * 酒店房间预订：JourneyHotelDetaillAdapter 传入房型（"BEAN"）、"name"、"shopId"、"ctripHotelShopId"、"startDate"。
 * 先查可否入住（gethotelAvail，应答 {code, msg}，code 为 "0" 时不可订），再提交订单（puthotelRes）。
 */
public class dingdanDetailActivity extends SectActivity {

	@ViewInject(id = R.id.dingdan_tv_name)
	TextView tv_name;
	@ViewInject(id = R.id.dingdan_tv_room)
	TextView tv_room;
	@ViewInject(id = R.id.dingdan_btn_start, click = "clickDate")
	Button btn_start;
	@ViewInject(id = R.id.dingdan_btn_end, click = "clickDate")
	Button btn_end;
	@ViewInject(id = R.id.dingdan_btn_less, click = "clickCount")
	Button btn_less;
	@ViewInject(id = R.id.dingdan_btn_plus, click = "clickCount")
	Button btn_plus;
	@ViewInject(id = R.id.dingdan_tv_quantity)
	TextView tv_quantity;
	@ViewInject(id = R.id.dingdan_tv_total)
	TextView tv_total;
	@ViewInject(id = R.id.dingdan_btn_arrival, click = "clickArrival")
	Button btn_arrival;
	@ViewInject(id = R.id.dingdan_et_person)
	EditText et_person;
	@ViewInject(id = R.id.dingdan_et_contact)
	EditText et_contact;
	@ViewInject(id = R.id.dingdan_et_phone)
	EditText et_phone;
	@ViewInject(id = R.id.dingdan_et_text)
	EditText et_text;
	@ViewInject(id = R.id.dingdan_btn_submit, click = "clickSubmit")
	Button btn_submit;

	/** 房型 */
	private BaseDetailsBean room;
	/**
	 * These strings come from the intent. If startDate is null or blank, the check-in day comes
	 * from the server clock instead.
	 */
	private String shopName, shopId, ctripHotelShopId, startDate;
	/**
	 * Number of rooms to book; clickCount keeps it between 1 and 10.
	 */
	private int quantity = 1;
	/**
	 * Every date this page writes or parses goes through this one formatter. SimpleDateFormat is
	 * lenient by default, so a day out of range rolls into the next month instead of failing.
	 */
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.dingdan_detail_layout);
	}

	@Override
	public void init() {
		super.init();
		room = (BaseDetailsBean) getIntent().getSerializableExtra("BEAN");
		shopName = getIntent().getStringExtra("name");
		shopId = getIntent().getStringExtra("shopId");
		ctripHotelShopId = getIntent().getStringExtra("ctripHotelShopId");
		startDate = getIntent().getStringExtra("startDate");
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("酒店预订");
	}

	@Override
	public void onLoad() {
		tv_name.setText(shopName);
		// The per-night price is shown as the raw string from room; total() parses that same
		// string.
		tv_room.setText(room.getRoomTypeName() + "  " + room.getAmountBeforeTax() + "元/晚");
		btn_arrival.setText("18:00");
		// 入住日期：调用方给的日期，否则取服务器时间（{nowTime: "yyyy-MM-dd HH:mm:ss"}），离店为次日
		if (!isBlank(startDate)) {
			setDates(startDate);
			return;
		}
		// The device's date is shown at once so the form can be used, then replaced if the server
		// replies with its time.
		setDates(dayFormat.format(new Date()));
		httpPost(PingRequest.getServiceTime(), false, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				JSONObject object = JSONHelper.formatSimpleObject(json);
				// The first ten characters of nowTime are the yyyy-MM-dd part. A shorter or
				// missing value keeps the device date.
				if (object != null && object.optString("nowTime").length() >= 10)
					setDates(object.optString("nowTime").substring(0, 10));
			}
		});
	}

	private void setDates(String start) {
		// Text that cannot be parsed leaves both buttons and the total unchanged.
		Date day = parseDay(start);
		if (day == null)
			return;
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		btn_start.setText(dayFormat.format(c.getTime()));
		// Check-out defaults to the day after check-in, so a new form shows one night. Calendar
		// carries over month and year ends.
		c.add(Calendar.DAY_OF_MONTH, 1);
		btn_end.setText(dayFormat.format(c.getTime()));
		writeTotal();
	}

	/** 按钮上的日期：本页写的 "yyyy-MM-dd"，或日期对话框写的 "yyyy-M-d-周X" */
	private Date parseDay(String text) {
		// Splitting on runs of non-digits handles both button formats. The dialog's yyyy-M-d-周X
		// form gives year, month and day, and the weekday text is dropped. Fewer than three
		// numbers returns null.
		String[] p = text.split("[^0-9]+");
		if (p.length < 3)
			return null;
		try {
			// Rebuilding the text as y-M-d lets dayFormat parse one-digit months and days as well.
			return dayFormat.parse(p[0] + "-" + p[1] + "-" + p[2]);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Turns a button's date into yyyy-MM-dd for the server, or null if it cannot be read.
	 */
	private String day(Button btn) {
		Date d = parseDay(btn.getText().toString());
		return d == null ? null : dayFormat.format(d);
	}

	/** 入住晚数，日期不对时为 0 */
	private int nights() {
		Date start = parseDay(btn_start.getText().toString());
		Date end = parseDay(btn_end.getText().toString());
		if (start == null || end == null)
			return 0;
		// The gap is divided by one day in milliseconds and rounded, which absorbs a one-hour
		// clock shift. For example, a check-out three days after check-in gives 3, and an end
		// before the start gives 0.
		return (int) Math.max(0, Math.round((end.getTime() - start.getTime()) / 86400000.0));
	}

	private String total() {
		try {
			// Price per night times rooms times nights; for example, 198 × 2 × 3 gives "1188.0". A
			// null room or a price that is not a number gives an empty string.
			return String.valueOf(Double.parseDouble(room.getAmountBeforeTax()) * quantity * nights());
		} catch (Exception e) {
			return "";
		}
	}

	private void writeTotal() {
		tv_quantity.setText(quantity + "");
		// Reads, for example, "3晚  共1188.0元".
		tv_total.setText(nights() + "晚  共" + total() + "元");
	}

	public void clickDate(View v) {
		// The dialog writes the picked date onto the button itself. Recomputing on dismiss covers
		// both a pick and a cancel.
		android.app.DatePickerDialog dialog = ToolMethods.showDatedialog(This, (Button) v);
		dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(android.content.DialogInterface d) {
				writeTotal();
			}
		});
		dialog.show();
	}

	public void clickArrival(View v) {
		// This only changes the arrival text; the total does not depend on it.
		ToolMethods.showTimedialog(This, btn_arrival).show();
	}

	public void clickCount(View v) {
		// A press that would go below 1 or above 10 is ignored, but the display is still
		// refreshed.
		if (v.getId() == R.id.dingdan_btn_less && quantity > 1)
			quantity--;
		else if (v.getId() == R.id.dingdan_btn_plus && quantity < 10)
			quantity++;
		writeTotal();
	}

	public void clickSubmit(View v) {
		// If the user is not logged in, the page offers the login screen and stops; this booking
		// attempt ends there.
		if (!getUser_2().isLogin()) {
			showAlertDialog("请登录之后再预订", "登录", "取消", new DialogCallback() {
				@Override
				public void callback() {
					startActivity(MineLoginActivity.class);
				}
			});
			return;
		}
		// Checked before the text fields, so a same-day or reversed date range is reported first.
		if (nights() < 1) {
			showText("离店日期须晚于入住日期");
			return;
		}
		// Checks name, contact and phone in that order and stops at the first one that reports an
		// error.
		if (setIsNullError(et_person, "请输入入住人姓名") || setIsNullError(et_contact, "请输入联系人姓名")
				|| setIsNullError(et_phone, "请输入联系电话"))
			return;
		final String start = day(btn_start), end = day(btn_end);
		// Sent as the check-in day plus the time on btn_arrival, which is 18:00 unless changed.
		final String lateArrivalTime = start + " " + btn_arrival.getText();
		// The availability check must pass before submit runs. Room count and nights are sent as
		// strings.
		httpPost(PingRequest.gethotelAvail(ctripHotelShopId, start, end, room.getId(), quantity + "", nights() + "",
				lateArrivalTime), true, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				JSONObject reply = JSONHelper.formatSimpleObject(json);
				// A null reply is treated as a network failure. Code "0" means the room is
				// unavailable and shows the server's msg or a default text. Any other code,
				// including a missing one, goes on to submit.
				if (reply == null) {
					showText("网络连接失败，请稍后再试");
				} else if ("0".equals(reply.optString("code"))) {
					showAlertDialog(isBlank(reply.optString("msg")) ? "该房型在所选日期已满" : reply.optString("msg"));
				} else {
					submit(start, end, lateArrivalTime);
				}
			}
		});
	}

	private void submit(String start, String end, String lateArrivalTime) {
		UserBean user = getUser_2().getUserBean();
		// The order content is the single room type, serialized as a one-element JSON array.
		String orderContent = new Gson().toJson(Arrays.asList(room));
		// Nights and the total are recomputed here from the buttons, and the text fields are
		// trimmed before sending.
		httpPost(PingRequest.puthotelRes(null, user.getId(), user.getSessionId(), orderContent, quantity + "",
				room.getId(), shopId, start, et_person.getText().toString().trim(), null,
				et_contact.getText().toString().trim(), et_phone.getText().toString().trim(), lateArrivalTime,
				nights() + "", start, end, et_text.getText().toString().trim(), total()), true, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				showConnMsgAlert(json, true);
			}
		});
	}
}
