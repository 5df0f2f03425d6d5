/*
 * Gift exchange screen: lists the point-exchange products and shows a countdown to the next
 * 10:00:00 on the device clock. onLoad computes the remaining milliseconds into diff and renders
 * them. A Handler message first sent from onCreate counts diff down by one second, re-renders it
 * and re-posts itself each second until diff is no longer positive, when the countdown is hidden.
 * The product list is fetched again on every onResume, and its ListView gets a fixed height
 * computed from the item count.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.ScoreProductAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.ScoreProductBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;

/**
 * 兑换活动
 *
 */
public class MineScoreExchangeActivity extends SectActivity {

	private TextView tv_countDown;
	private ImageView ib_webSite;
	private ScoreProductAdapter adapter;
	@ViewInject(id = R.id.exchange_list)
	ListView lv_exchange;
	/**
	 * Milliseconds left until 10:00:00; set in onLoad, decreased by the handler and read by
	 * getShowTime.
	 */
	private long diff;//时间差
	private DateFormat df;
	private SimpleDateFormat sDateFormat;

	/**
	 * Only what=1 is handled; each delivery counts down one second and schedules at most one
	 * follow-up a second later, so a single tick chain runs from onCreate's message.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) { // handle message

			switch (msg.what) {
			case 1:
				diff -= 1000;
				getShowTime();
				if (diff > 0) {
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				} else {
					tv_countDown.setVisibility(View.GONE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟统计
		httpPost(PingRequest.getShowScoreProduct(), true, new RootActivity.HttpCallback() {

			@Override
			public void callback(String data, boolean isHttpSuccess) {
				// A null body or an empty JSON array "[]" shows the no-activity toast instead of
				// the list.
				if(data !=null && !"[]".equals(data)){
					TypeToken<List<ScoreProductBean>> token = new TypeToken<List<ScoreProductBean>>() {
					};
					List<ScoreProductBean> scoreProductBean = httpFormatListNoCorrect(data,token);
					// Sizes the list for this many rows, then fills it.
					setListViewHeightBasedOnChildren(lv_exchange, scoreProductBean.size());
					writeScoreProduct(scoreProductBean);
				}else{
					showText("没有活动!");
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Drops any pending tick so the handler stops posting once the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 友盟推送
		PushAgent.getInstance(this).onAppStart();
		// 注册个推SDK
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.mine_score_exchange_layout);
		tv_countDown = (TextView) findViewById(R.id.mine_score_exchange_tv_countDown);
		ib_webSite = (ImageView) findViewById(R.id.mine_score_exchange_ib_webSite);
		adapter = new ScoreProductAdapter(This , lv_exchange , this);
		// Starts the tick chain; the first tick fires one second after creation.
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 1000);
		ib_webSite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendUrl("www.city-portal.example");
			}
		});
	}

	/**
	 * 初始化顶部
	 */
	@Override
	protected void initialHeader(Button bn_activity_header_left,
			Button bn_activity_header_title, Button bt_activity_header_right,
			LinearLayout ll_activity_header, TextView tv_activity_header,
			ImageView iv_activity_header, int searchType) {
		super.initialHeader(bn_activity_header_left, bn_activity_header_title,
				bt_activity_header_right, ll_activity_header,
				tv_activity_header, iv_activity_header, searchType);
		bn_activity_header_title.setText("积分换礼");
	}

	@Override
	public void onLoad() {
		// Both formatters use the same pattern. Formatting now and parsing it back drops the
		// milliseconds, so diff is a whole number of seconds and the 1000 ms ticks land exactly on
		// 0.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		// The first 11 characters are "yyyy-MM-dd " including the trailing space, so this is today
		// at 10:00:00.
		String actionTime = date.substring(0, 11) + "10:00:00";
		System.out.println("nowDate:" + date);
		System.out.println("actionTime:" + actionTime);
		try {
			Date d1 = df.parse(actionTime);
			Date d2 = df.parse(date);
			diff = d1.getTime() - d2.getTime();
			// After today's 10:00 the target moves to tomorrow: at 14:30:00 diff is -4.5 h, and
			// adding 24 h gives 19.5 h, shown as 19:30:00.
			if (diff < 0) {
				diff = diff + 24 * 60 * 60 * 1000;
			}
			getShowTime();
		} catch (Exception e) {

		}
	}

	private void writeScoreProduct(List<ScoreProductBean> datas){
		adapter.setDatas(datas);
	}

	// 获取显示的小时,分钟,秒
	private void getShowTime() {
		// Splits diff into whole hours, minutes and seconds and pads each to two digits; diff
		// stays below 24 h, so hours never needs a third digit. For example, 3,725,000 ms is 1 h,
		// 2 min, 5 s, shown as 01:02:05.
		long hours = diff / (1000 * 60 * 60);
		long minutes = (diff - hours * (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (diff - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;

		StringBuffer dateStr = new StringBuffer();
		dateStr.append("倒计时  ");
		if (hours < 1) {
			dateStr.append("00:");
		} else if (hours >= 1 && hours < 10) {
			dateStr.append("0" + hours + ":");
		} else {
			dateStr.append(hours + ":");
		}
		if (minutes < 1) {
			dateStr.append("00:");
		} else if (minutes >= 1 && minutes < 10) {
			dateStr.append("0" + minutes + ":");
		} else {
			dateStr.append(minutes + ":");
		}
		if (seconds < 1) {
			dateStr.append("00");
		} else if (seconds >= 1 && seconds < 10) {
			dateStr.append("0" + seconds);
		}else{
			dateStr.append(seconds);
		}
		tv_countDown.setText(dateStr);
	}

	/**
	 * Height is a fixed 119 px per row plus one divider between each pair of rows, so 3 rows with
	 * a 2 px divider give 357 + 4 = 361. The cast requires margin-capable layout params; a 10 px
	 * margin is set on every side.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView , int size) {
		int totalHeight = 0;

		for (int i = 0, len = size; i < len; i++) {
			totalHeight += 119; // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (size - 1));
        LinearLayout.MarginLayoutParams marginLayoutParams = (LinearLayout.MarginLayoutParams) params;
        marginLayoutParams.setMargins(10,10,10,10);
		listView.setLayoutParams(params);
	}

}
