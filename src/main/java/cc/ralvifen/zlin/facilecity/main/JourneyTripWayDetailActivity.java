/*
 * Shows one travel route passed in the intent as a BaseDetailsBean: price, date, highlights,
 * contacts, an HTML introduction in a WebView and an image gallery. The collect button posts an
 * add-collect request for a logged-in user. The share button opens a popup whose buttons send the
 * text from pingShareString by SN share, WeChat or SMS. Tapping the phone dials it, tapping the
 * address opens a map when both coordinates parse, and tapping the supplier name fetches that shop
 * and replaces this screen with its detail page. All click handlers read the bean field filled in
 * onLoad.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import zlin.base.RootActivity;
import zlin.view.CMG_AD;

/**
 * 出行-详情
 * */
public class JourneyTripWayDetailActivity extends SectActivity {
	/**
	 * WeChat API handle created and registered in onCreate and used only by the WeChat share
	 * button.
	 */
	private IWXAPI api;// 微信申明

	@ViewInject(id = R.id.journery_tripway_detail_tv_cost)
	TextView tv_cost;
	@ViewInject(id = R.id.journery_tripway_detail_tv_time)
	TextView tv_time;

	@ViewInject(id = R.id.journery_tripway_detail_tv_special)
	TextView tv_special;
	@ViewInject(id = R.id.journery_tripway_detail_tv_phone)
	TextView tv_phone;
	@ViewInject(id = R.id.journery_tripway_detail_tv_address)
	TextView tv_address;
	@ViewInject(id = R.id.journery_tripway_detail_tv_name)
	TextView tv_name;
	@ViewInject(id = R.id.journery_tripway_detail_tv_action)
	TextView tv_action;

	@ViewInject(id = R.id.journery_tripway_detail_web_introduce)
	WebView wv_introduce;
	@ViewInject(id = R.id.journery_tripway_detail_ibtn_collect)
	ImageButton ibtn_collect;

	@ViewInject(id = R.id.journery_tripway_detail_ibtn_share)
	ImageButton ibtn_share;
	@ViewInject(id = R.id.journery_trip_gallery_top)
	CMG_AD gallery_ad;

	/**
	 * Route shown on this screen, set in onLoad from the intent and read by every click handler
	 * and by pingShareString.
	 */
	private BaseDetailsBean detailsCateBean;

	// 分享
	private LinearLayout popup_layout_share;
	private PopupWindow pop_share;
	private Button pop_btn_weibo, pop_btn_weixin, pop_btn_sms, pop_btn_cancell;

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
		/** push 推送 */
		/* 初始化个推服务 */
		PushManager.getInstance().initialize(this.getApplicationContext());

		setContentView(R.layout.journery_tripway_detail_layout);

		// The same app id string is passed to createWXAPI and registerApp.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		WebSettings ws = wv_introduce.getSettings();
		// JavaScript is enabled for the introduction HTML that onLoad loads into this view.
		ws.setJavaScriptEnabled(true);
	}

	@Override
	public void init() {
		super.init();
		// The share popup is built once here and reused; each share button dismisses it after
		// sending.
		popup_layout_share = (LinearLayout) getLayoutInflater().inflate(
				R.layout.conn_collectpop_layout, null);
		pop_btn_weibo = (Button) popup_layout_share
				.findViewById(R.id.conn_pop_btn_weibo);
		pop_btn_weixin = (Button) popup_layout_share
				.findViewById(R.id.conn_pop_btn_weixin);
		pop_btn_sms = (Button) popup_layout_share.findViewById(R.id.conn_pop_btn_sms);
		pop_btn_cancell = (Button) popup_layout_share
				.findViewById(R.id.conn_pop_btn_cancell);
		pop_share = new PopupWindow(popup_layout_share,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop_share.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		// Alpha 200 out of 255 leaves the gray background partly see-through.
		pop_share.getBackground().setAlpha(200);
		pop_share.setFocusable(true);
		pop_share.setAnimationStyle(R.style.AnimationPreview);
		pop_share.update();

	}

	@Override
	public void onLoad() {
		detailsCateBean = getIntentValue(BaseDetailsBean.class);
		tv_cost.setText(detailsCateBean.getPrice());
		tv_time.setText(detailsCateBean.getDate());
		// The highlights line is filled only when non-blank, otherwise the layout's own text
		// stays.
		if (!isBlank(detailsCateBean.getHighlights()))
			tv_special.setText("行程特色: " + detailsCateBean.getHighlights());
		tv_phone.setText(detailsCateBean.getPhone());
		tv_address.setText(detailsCateBean.getAddr());
		tv_name.setText(detailsCateBean.getSuppliers());
		tv_action.setText(detailsCateBean.getName());
		// Image sources in the HTML are relative, so a fixed host is prefixed to each: <img
		// src="a.jpg"> becomes <img src=" plus the host plus a.jpg">.
		wv_introduce.loadDataWithBaseURL(null, detailsCateBean.getContent()
				.replaceAll("<img src=\"", "<img src=\"http://images.example"),
				"text/html", "utf-8", null);
		String url = detailsCateBean.getImageArray();
		if (url != null && url.length() > 0) {
			// The image list is comma-separated: "a.jpg,b.jpg" yields a two-item gallery; an empty
			// string skips the gallery setup entirely.
			String imgurl[] = url.split(",");
			if (imgurl != null && imgurl.length > 0) {
				List<String> list = new ArrayList<String>();
				String s;
				for (int i = 0; i < imgurl.length; i++) {
					s = imgurl[i];
					list.add(s);
				}
				gallery_ad.configRadioGroup(202, 8,
						R.drawable.midu_ad_gallery, 4, 12);
				gallery_ad.setDatas(list);
			}
		}

	}

	public void clickStart(View v) {
	}

	@Override
	public void initListener() {
		super.initListener();
		ibtn_collect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Without a login only a message is shown and no request is sent.
				if (!isLogin()) {
					showText("没有登陆,不能收藏 !");
				} else {
					UserBean ub = getUser_2().getUserBean();
					java.util.Map<String, String> requrl = PingRequest.getaddCollect(
							ub.getSessionId(), ub.getId(), null, null,
							detailsCateBean.getId(), detailsCateBean.getName(),
							"6");
					httpPost(requrl, true, new RootActivity.HttpCallback() {
						public void callback(String t, boolean onSuccess) {
							// The server reply is shown as a message whether the request succeeded
							// or not.
							showConnMsgAlert(t, false);
						}
					});
				}
			}
		});

		ibtn_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				pop_share.showAtLocation(ibtn_share, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		pop_btn_weibo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shareToSN(pingShareString());
				pop_share.dismiss();
			}
		});
		pop_btn_weixin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WXTextObject textObj = new WXTextObject();
				textObj.text = pingShareString();

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = pingShareString();

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds gives each WeChat request its own transaction
				// id.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				api.sendReq(req);
				pop_share.dismiss();
			}
		});
		pop_btn_sms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				sendMsg(pingShareString());
				pop_share.dismiss();
			}
		});
		pop_btn_cancell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop_share.dismiss();
			}
		});

		/**
		 * 启动拨号功能
		 * */
		tv_phone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The number is taken from the displayed text, trimmed, and an empty value dials
				// nothing.
				String phone = tv_phone.getText().toString().trim();
				if (phone.length() > 0) {
					sendTel(phone);
				}
			}
		});
		tv_address.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/**
				 * 启动地图功能
				 * */
				try {
					// The parsed values serve only as a check: if either coordinate is missing or
					// not numeric the map is not opened, and the raw strings are passed on as the
					// "weidu" and "jingdu" extras.
					double latitude = Double.parseDouble(detailsCateBean
							.getLatitude());
					double longitude = Double.parseDouble(detailsCateBean
							.getLongitude());
				} catch (Exception e) {
					showText("缺少商家位置信息,无法定位地图 !");
					return;
				}
				Intent intent = new Intent(JourneyTripWayDetailActivity.this,
						BaiDuMapActivity.class);
				intent.putExtra("weidu", detailsCateBean.getLatitude());
				intent.putExtra("jingdu", detailsCateBean.getLongitude());
				intent.putExtra("shopName", detailsCateBean.getName());
				startActivity(intent);
			}
		});

		/**
		 * 启动详情功能
		 * */
		tv_name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String shopId = detailsCateBean.getShopId();
				// With no shop id the tap does nothing.
				if (!TextUtils.isEmpty(shopId)) {
					java.util.Map<String, String> requrl = PingRequest.getShop(shopId + "");
					httpPost(requrl, true, new RootActivity.HttpCallback() {
						public void callback(String t, boolean onSuccess) {
							if (t == null)
								return;
							JSONObject jsono = JSONHelper
									.formatSimpleObject(t);
							// A reply that isn't a JSON object with code 1 is shown as a message
							// and nothing opens.
							if (jsono == null || jsono.optInt("code") != 1) {
								// 提示消息信息
								showConnMsgAlert(t, false);
								return;
							}
							// The "shop" field becomes a BaseListBean opened with ACTION 6, the
							// same value the route list screen uses for shops; finish then closes
							// this detail screen.
							BaseListBean baseListBean = (BaseListBean) httpFormat(
									jsono.optString("shop"),
									BaseListBean.class);
							Intent intent = new Intent(
									JourneyTripWayDetailActivity.this,
									DetailBaseExpressActivity.class);
							intent.putExtra("BEAN", baseListBean);
							intent.putExtra("ACTION", 6);
							startActivity(intent);
							finish();
						}
					});
				}
			}
		});

	}

	@Override
	protected void initialHeader(Button btn_back, Button btn_title,
			Button btn_right, LinearLayout layout_header, TextView tv_city,
			ImageView iv_search, int headerAction) {
		super.initialHeader(btn_back, btn_title, btn_right, layout_header,
				tv_city, iv_search, headerAction);
		// The title is set after the base call so it replaces whatever the base header set.
		btn_title.setText("线路详情");
	}

	public String pingShareString() {

		// For suppliers "A", name "B" and a null price the result is "A, B, 费用: , 来源【易城市】".
		StringBuffer shareText = new StringBuffer();

		shareText.append(detailsCateBean.getSuppliers() + ", ");
		shareText.append(detailsCateBean.getName() + ", ");
		String price = detailsCateBean.getPrice();
		if (price == null)
			price = "";
		shareText.append("费用: " + price + ", ");
		shareText.append("来源【易城市】");

		return shareText.toString();
	}

}
