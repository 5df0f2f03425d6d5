/*
 * Shows one group-buy deal. initialHeader reads the list item from the "BEAN" intent extra, and
 * init looks up the views and calls binde. binde posts a detail request for that item, and its
 * callback fills tuanShop and tuanDisplay and then calls setUI. setUI turns the deal's end time
 * into whole days left, which the buy button checks before it opens the deal's web page. The map
 * and phone buttons read the fetched shop, so they depend on that response having arrived.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.R;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.ResultDisPlayVo;
import cc.ralvifen.zlin.facilecity.bean.TuanDisplay;
import cc.ralvifen.zlin.facilecity.bean.TuanShop;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

import zlin.base.RootActivity;

/**
 * 团购详细页面
 */
public class TuanDetailActivity extends SectActivity {
	/**
	 * The view fields are assigned only in init(), so init must have run before onCreate attaches
	 * listeners to them.
	 */
	LinearLayout layoutbtn_ditu, layoutbtn_lianxi;
	FinalBitmap fm;
	/**
	 * List item from the "BEAN" extra, whose identifier and shop id key the detail request; it
	 * must be set before binde runs.
	 */
	ResultDisPlayVo res;
	ImageView linear_img;
	TextView txt_content1, txt_content2, tv_buyCount, tv_from, tv_title1,
			tv_title2, tv_tip, txt_distance, tv_datestart, tv_dateend,
			tv_tip2, tv_dayCount, tv_originalprice, tv_price_now;
	Button btn_commit;
	Bitmap mbitmap;
	Map<String, String> params;
	TuanShop tuanShop;
	TuanDisplay tuanDisplay;
	/**
	 * Whole days left in the deal, clamped to zero; it stays at its default 0 until setUI runs, so
	 * the buy button reports the deal as ended before the response arrives.
	 */
	int count;

	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so the analytics session covers only the time this
		// screen is in front.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.tuan_detail);

		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A positive day count opens the deal's wap page in a WebViewActivity; zero shows
				// the deal-ended message instead.
				if (count > 0) {
					Intent intent = new Intent();
					intent.putExtra("url", res.getWapLoc());
					intent.putExtra("title", "团购");
					intent.setClass(TuanDetailActivity.this,
							WebViewActivity.class);
					startActivity(intent);
				} else {
					showText("亲，本店团购已结束，感谢您的支持！");
				}

			}
		});

		layoutbtn_ditu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// only open the map when the shop has valid coordinates
				try {
					// The parsed values are discarded; both coordinates only have to be numeric. A
					// missing shop throws NullPointerException here too, which the catch also
					// turns into the missing-location message.
					Double.parseDouble(tuanShop.getBlat());
					Double.parseDouble(tuanShop.getBlon());
				} catch (Exception e) {
					showText("缺少商家位置信息,无法定位地图 !");
					return;
				}
				Intent intent=new Intent(TuanDetailActivity.this.This,BaiDuMapActivity.class);
				intent.putExtra("weidu", tuanShop.getBlat());
				intent.putExtra("jingdu", tuanShop.getBlon());
				intent.putExtra("shopName", tuanShop.getName());
				startActivity(intent);
			}
		});

		layoutbtn_lianxi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tuanShop != null) {
					sendTel(tuanShop.getTel());
				}
			}
		});

	}

	private void binde() {
		params = PingRequest.getTuanShopDetail(res.getIdentifier(),
				res.getShopid());
		boolean hasProgress = true;
		// The callback skips both a null result and an empty JSON array, leaving tuanShop,
		// tuanDisplay and the screen unchanged.
		httpPost(params, hasProgress, new RootActivity.HttpCallback() {

			@Override
			public void callback(String result, boolean isAllSuccess) {
				if (result != null && !"[]".equals(result)) {
					JSONObject dataObj = JSONHelper.formatSimpleObject(result);
					JSONObject shopObject = dataObj.optJSONObject("shop");
					// Both nested objects are read before setUI, because setUI uses fields from
					// each of them.
					tuanShop = httpFormat(shopObject.toString(), TuanShop.class);
					JSONObject tuanDisplayObj = dataObj
							.optJSONObject("tuanDisplay");
					tuanDisplay = httpFormat(tuanDisplayObj.toString(),
							TuanDisplay.class);
					setUI();
				}
			}
		});
	}

	/**
	 * Sets both dates to midnight and integer-divides the millisecond difference by 86400000. For
	 * example, 23:00 on one day and 01:00 two days later both become midnight, giving 2. An end
	 * before the start gives a negative count.
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(startDate);
		fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fromCalendar.set(Calendar.MINUTE, 0);
		fromCalendar.set(Calendar.SECOND, 0);
		fromCalendar.set(Calendar.MILLISECOND, 0);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(endDate);
		toCalendar.set(Calendar.HOUR_OF_DAY, 0);
		toCalendar.set(Calendar.MINUTE, 0);
		toCalendar.set(Calendar.SECOND, 0);
		toCalendar.set(Calendar.MILLISECOND, 0);

		return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime()
				.getTime()) / (1000 * 60 * 60 * 24));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("团购详细页");
		res = (ResultDisPlayVo) getIntent().getSerializableExtra("BEAN");
	}

	public void onLoad() {
		binde();
	}

	public void setUI() {
		Date datenow = new Date(System.currentTimeMillis());

		Calendar c1 = Calendar.getInstance();
		c1.setTime(datenow);

		// The server times are in seconds and Date takes milliseconds, so for example 1400000000
		// becomes 1400000000000.
		Date dateend = new Date(Long.parseLong(tuanDisplay.getEndTime()) * 1000);
		Date datestart = new Date(Long.parseLong(tuanDisplay.getStartTime()) * 1000);

		Calendar c2 = Calendar.getInstance();
		c2.setTime(datenow);

		// Counts from today's midnight, so a deal ending later today gives 0, and a deal already
		// past is clamped to 0.
		count = getGapCount(datenow, dateend);
		if (count < 0) {
			count = 0;
		}
		tv_dayCount.setText(count + "");
		tv_buyCount.setText(res.getBought());
		imageLoad(linear_img, tuanDisplay.getBigImage());
		tv_originalprice.setText("原价￥" + tuanDisplay.getValue());
		tv_price_now.setText(tuanDisplay.getPrice().toString());

		// Only the calendar day is shown for the start and end, in the device's default time zone.
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		tv_dateend.setText(formatter.format(dateend));
		tv_datestart.setText(formatter.format(datestart));

		tv_from.setText(tuanDisplay.getWebsite());
		tv_title1.setText(res.getShortTitle());
		tv_tip.setText(res.getTitle());
		tv_tip2.setText(tuanDisplay.getTip());
		tv_title2.setText(tuanShop.getName());
		txt_content2.setText(tuanShop.getAddr());
		txt_distance.setText(res.getDistance());
	}

	@Override
	public void init() {
		super.init();
		tv_dayCount = (TextView) findViewById(R.id.dayCount);
		tv_buyCount = (TextView) findViewById(R.id.buyCount);
		tv_originalprice = (TextView) findViewById(R.id.tv_originalprice);
		tv_price_now = (TextView) findViewById(R.id.tv_price_now);
		tv_datestart = (TextView) findViewById(R.id.txt_datestart);
		tv_dateend = (TextView) findViewById(R.id.txt_dateend);

		linear_img = (ImageView) findViewById(R.id.linear_img);
		tv_from = (TextView) findViewById(R.id.txt_from);
		tv_title1 = (TextView) findViewById(R.id.txt_title1);
		tv_title2 = (TextView) findViewById(R.id.txt_title2);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
		btn_commit = (Button) findViewById(R.id.btn_buy);

		txt_distance = (TextView) findViewById(R.id.txt_distance);
		txt_content2 = (TextView) findViewById(R.id.txt_content2);
		layoutbtn_ditu = (LinearLayout) findViewById(R.id.layoutbtn_ditu);
		layoutbtn_lianxi = (LinearLayout) findViewById(R.id.layoutbtn_lianxi);
		// The detail request goes out only after every view field is assigned, since its callback
		// writes to them through setUI; it is sent from onLoad, once initialHeader (which runs
		// after init) has read the deal into res.
	}
}
