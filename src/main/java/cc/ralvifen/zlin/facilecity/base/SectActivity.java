/*
 * Base activity for the older pages. It puts the shared header above any layout that lacks one,
 * wires the back, city and search actions, and offers helpers that subclasses and adapters call:
 * search, saving the city, the ad gallery, star and opening-hours text, info popups and sharing.
 * onCreate creates the share service that shareToSN needs, and every setContentView call rebuilds
 * and rewires the header. Per-page state is the search type, the title and right buttons, and one
 * info popup, which each new popup replaces.
 */
package cc.ralvifen.zlin.facilecity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.CashTicketBean;
import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.util.Consts;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.ToolMethods;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import zlin.base.RootActivity;
import zlin.view.CMG_AD;

/**
 * 旧版页面的基类：公共头部（返回、标题、右侧按钮、城市、搜索）及各页面共用的方法。
 * setContentView 中依次：控件注入、init()、initialHeader(...)；onCreate 之后 initListener()、onLoad()。
 */
public abstract class SectActivity extends RootActivity {

	/** 用类名启动，头部不依赖这两个页面的编译 */
	private static final String SEARCH_ACTIVITY = "cc.ralvifen.zlin.facilecity.main.SearchActivity";
	private static final String DISTRICT_ACTIVITY = "cc.ralvifen.zlin.facilecity.main.MainDistrictActivity";
	/**
	 * Base class name for detail pages. A search result click appends _hotel or _trip to it for
	 * action 5 or 6.
	 */
	private static final String DETAIL_ACTIVITY = "cc.ralvifen.zlin.facilecity.main.DetailBaseExpressActivity";

	/** 头部右侧按钮 */
	protected Button btn_right;
	/** 分享 */
	protected UMSocialService mController;
	/**
	 * Bound in setContentView. initialSearchType writes the title into it, so it must be called
	 * after setContentView.
	 */
	private Button btn_title;
	/**
	 * Holds at most one popup; showInfo dismisses the old one before replacing it.
	 */
	private PopupWindow ticketInfo;
	/**
	 * Search type sent by the initialSearch request. It stays 0 unless initialSearchType is
	 * called.
	 */
	private int searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Share controller used by shareToSN, so sharing must not happen before this line runs.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// 页面布局没有包含头部（sect_header）时，把页面放到头部下面
		if (findViewById(R.id.header_btn_back) == null) {
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			// The first child of the content frame is the layout that super.setContentView just
			// added.
			View page = content.getChildAt(0);
			content.removeView(page);
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			root.addView(getLayoutInflater().inflate(R.layout.sect_header, root, false));
			// Height 0 with weight 1 lets the page fill the space left below the header.
			root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			content.addView(root);
		}
		btn_title = (Button) findViewById(R.id.header_btn_title);
		btn_right = (Button) findViewById(R.id.header_btn_right);
		// Header wiring runs on every setContentView and passes search type 0, so the search icon
		// wired by this call opens search with type 0.
		initialHeader((Button) findViewById(R.id.header_btn_back), btn_title, btn_right,
				(LinearLayout) findViewById(R.id.header_layout_city), (TextView) findViewById(R.id.header_tv_city),
				(ImageView) findViewById(R.id.header_iv_search), 0);
	}

	/**
	 * 返回键关闭页面，城市切换页以 200002 请求，搜索图标打开 searchType 类型的搜索页。显隐由子类设置。
	 */
	protected void initialHeader(Button back, Button title, Button right, LinearLayout cityLayout, TextView cityText,
			ImageView searchIcon, final int searchType) {
		// back, cityLayout and searchIcon are used without null checks, so the header layout must
		// contain them.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The district page is started by class name, and its result returns to
				// onActivityResult with Consts.for_request_number as the request code.
				startActivityForResult(new Intent().setClassName(This, DISTRICT_ACTIVITY), Consts.for_request_number);
			}
		});
		searchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the searchType parameter captured at wiring time, not the field that
				// initialSearchType sets.
				startActivity(new Intent().setClassName(This, SEARCH_ACTIVITY).putExtra("searchType", searchType));
			}
		});
	}

	// #region 搜索页

	/** 搜索页：search_key 输入、search_button 搜索、conn_list 显示结果 */
	public void initialSearch() {
		final EditText key = (EditText) findViewById(R.id.search_key);
		// shops and names are filled in the same order, so a clicked position in the name list
		// indexes the matching shop.
		final List<BaseListBean> shops = new ArrayList<BaseListBean>();
		final ArrayAdapter<String> names = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.conn_list);
		list.setAdapter(names);
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input shows the error on the field and returns before any request is sent.
				if (setIsNullError(key, "请输入关键字"))
					return;
				hideSoftKeyboard();
				// The keyword is trimmed, and the searchType field is sent as text, so
				// initialSearchType must run first for any type other than 0.
				httpPost(PingRequest.getshopSearch(key.getText().toString().trim(), searchType + ""), true,
						new HttpCallback() {
							@Override
							public void callback(String data, boolean isSuccess) {
								// Both lists are cleared before they are refilled, so results
								// never pile up across searches.
								shops.clear();
								names.clear();
								shops.addAll(httpFormatList(data, new TypeToken<List<BaseListBean>>() {
								}));
								for (BaseListBean shop : shops)
									names.add(shop.getName());
								// An empty result leaves the list empty and shows a notice.
								if (shops.isEmpty())
									showText("没有找到相关商家");
							}
						});
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BaseListBean shop = shops.get(position);
				// The action is derived from the shop and all locally stored categories. Action 5
				// opens the _hotel detail page, 6 the _trip page and any other value the base
				// page; the shop and the action go along as extras.
				int action = ToolMethods.calcActionType(shop, dbFindAll(BaseGridBean.class));
				String detail = action == 5 ? DETAIL_ACTIVITY + "_hotel" : action == 6 ? DETAIL_ACTIVITY + "_trip" : DETAIL_ACTIVITY;
				startActivity(new Intent().setClassName(This, detail).putExtra("BEAN", shop).putExtra("ACTION", action));
			}
		});
	}

	/**
	 * Also sets the header title, so btn_title must already have been bound by setContentView.
	 */
	public void initialSearchType(int searchType) {
		this.searchType = searchType;
		btn_title.setText("搜索");
	}

	// #endregion

	// #region 城市与广告

	/** 保存选定的城市（SharedPreferences "UserInfo"、UserInfo、当前地区） */
	public void setPlace(String cityName, String cityId) {
		// Writes the same name and id to SharedPreferences "UserInfo" with commit, which writes
		// synchronously, then to UserInfo and to the user object, keeping all three in step.
		getSharedPreferences("UserInfo", 0).edit().putString("USER_CityName", cityName).putString("USER_CityId", cityId)
				.commit();
		UserInfo.setCityName(cityName);
		UserInfo.setCityId(cityId);
		getUser_2().setAreaZone(cityName);
	}

	/** 页面中 id 为 ad_gallery 的广告画廊显示该模块（model）的广告图片 */
	public void initialAdGallery(String model) {
		// Pages without an ad_gallery view return before any request is made.
		final CMG_AD gallery = (CMG_AD) findViewById(R.id.ad_gallery);
		if (gallery == null)
			return;
		httpPost(PingRequest.getallAd(model), false, new HttpCallback() {
			@Override
			public void callback(String data, boolean isSuccess) {
				List<String> images = new ArrayList<String>();
				JSONArray ads = JSONHelper.formatSimpleArray(data);
				// A null array from formatSimpleArray gives an empty list. Entries that are not
				// objects, or that have a blank image, are skipped, e.g.
				// [{"image":"a"},{},{"image":""}] gives ["a"].
				for (int i = 0; ads != null && i < ads.length(); i++) {
					String image = ads.optJSONObject(i) == null ? null : ads.optJSONObject(i).optString("image");
					if (!isBlank(image))
						images.add(image);
				}
				// The gallery gets a new list on each callback, and that list may be empty.
				gallery.setDatas(images);
			}
		});
	}

	// #endregion

	// #region 显示工具

	/** 星级：数字显示为星号，其他原样显示 */
	public void setStar(String level, TextView tv) {
		// Only the first digit counts: "4" gives four stars, "5星级" five, "12" one (from the 1) and
		// "0" empty text. Text with no digit, such as "豪华", is shown as is, and null shows as
		// empty.
		Matcher m = Pattern.compile("\\d").matcher(level == null ? "" : level);
		if (m.find()) {
			StringBuilder stars = new StringBuilder();
			for (int i = Integer.parseInt(m.group()); i > 0; i--)
				stars.append('★');
			tv.setText(stars);
		} else {
			tv.setText(level == null ? "" : level);
		}
	}

	/** 营业时间如 "09:00-22:00"：t1 显示现在是否营业，t2 显示营业时间 */
	public void setHours(String hours, TextView t1, TextView t2) {
		// Cleared first so that hours not matching the pattern leave no stale open or closed
		// status.
		t1.setText("");
		if (isBlank(hours)) {
			t2.setText("营业时间：暂无");
			return;
		}
		t2.setText("营业时间：" + hours.trim());
		// Accepts an ASCII or full-width colon and the separators -, ~, 至 or 到 with optional
		// spaces. Only the first matching range is checked, e.g. "09:00-14:00 17:00-22:00" uses
		// 09:00-14:00.
		Matcher m = Pattern.compile("(\\d{1,2})[:：](\\d{2})\\s*[-~至到]\\s*(\\d{1,2})[:：](\\d{2})").matcher(hours);
		if (m.find()) {
			Calendar now = Calendar.getInstance();
			// Times are minutes since midnight, e.g. 14:30 is 870.
			int t = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
			int open = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
			int close = Integer.parseInt(m.group(3)) * 60 + Integer.parseInt(m.group(4));
			// When close is earlier than open, the range crosses midnight. For 18:00-02:00 (open
			// 1080, close 120), 23:00 (1380) and 01:00 (60) count as open and 03:00 (180) does
			// not. The close minute itself is excluded, and equal open and close count as never
			// open.
			boolean opened = open <= close ? (t >= open && t < close) : (t >= open || t < close);
			t1.setText(opened ? "营业中" : "休息中");
		}
	}

	/** 整理 Html.fromHtml 得到的文字：去掉图片占位符、不换行空格和多余空行 */
	public String convertStr(String s) {
		if (s == null)
			return "";
		// Removes U+FFFC characters, turns U+00A0 into normal spaces, and collapses each run of
		// two or more newlines, with the whitespace around them, into one newline, e.g. "a \n\n
		// \nb" becomes "a\nb". A single newline is kept.
		return s.replace("\uFFFC", "").replace('\u00A0', ' ').replaceAll("\\s*\\n\\s*\\n+", "\n").trim();
	}

	/** 内容为空时显示错误并返回 true */
	public boolean setIsNullError(TextView field, String msg) {
		// field.getText() must not be null. A blank msg falls back to the default text, and focus
		// moves to the field where the error is shown.
		if (isBlank(field.getText().toString())) {
			field.setError(isBlank(msg) ? "不能为空" : msg);
			field.requestFocus();
			return true;
		}
		return false;
	}

	public void showTicketInfo(Context context, String text) {
		showInfo(context, "优惠信息", text);
	}

	public void showTicketInfo_zhaopin(Context context, String recruitment) {
		showInfo(context, "招聘信息", recruitment);
	}

	/** 非空的各段依次显示 */
	public void showTicketInfo_corn(Context context, String s1, String s2, String s3, String s4) {
		StringBuilder text = new StringBuilder();
		// Blank parts are dropped and the rest are joined by newlines, e.g. ("a", null, "", "b")
		// gives "a\nb". If all parts are blank the text stays empty, and showInfo then shows the
		// placeholder.
		for (String s : new String[] { s1, s2, s3, s4 })
			if (!isBlank(s))
				text.append(text.length() == 0 ? "" : "\n").append(s);
		showInfo(context, "积分说明", text.toString());
	}

	public void closeTicketInfo(Context context) {
		// Does nothing when no popup exists or the popup is already hidden.
		if (ticketInfo != null && ticketInfo.isShowing())
			ticketInfo.dismiss();
	}

	/** 页面中间的信息浮层，点页面任意处（closeTicketInfo）关闭 */
	private void showInfo(Context context, String title, String text) {
		// Closing first keeps only one popup on screen.
		closeTicketInfo(context);
		View v = mInflate(R.layout.sect_ticket_info);
		((TextView) v.findViewById(R.id.sect_ticket_info_title)).setText(title);
		((TextView) v.findViewById(R.id.sect_ticket_info_text)).setText(isBlank(text) ? "暂无" : text);
		// Width is four fifths of the decor view's current width, e.g. 1080 px gives 864, and the
		// height wraps its content.
		ticketInfo = new PopupWindow(v, getWindow().getDecorView().getWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
		ticketInfo.setOutsideTouchable(true);
		ticketInfo.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	// #endregion

	// #region 分享

	public void fenxiang(BaseListBean shop, String shareText) {
		shareToSN(shareText);
	}

	public void shareToSN(String text) {
		// Needs mController from onCreate. In the listener below, only a cancel produces a
		// message.
		mController.setShareContent(text);
		mController.openShare(this, new SocializeListeners.SnsPostListener() {
			@Override
			public void onCancel() {
				showText("分享已取消");
			}
		});
	}

	/** 领券后分享到朋友圈 */
	public void sharedFromCircle(CashTicketBean bean, int action) {
		// Action 15 labels the coupon as 折扣券 and any other action as 代金券. Locale.CHINA fixes the
		// formatting regardless of the device locale.
		shareToSN(String.format(Locale.CHINA, "我在易城市领到了%s的%s，快来一起领吧！", bean.getShopName(), action == 15 ? "折扣券" : "代金券"));
	}

	// #endregion
}
