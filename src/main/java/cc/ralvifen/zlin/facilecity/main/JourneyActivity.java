/*
 * Shows the hotel and travel entry screen for the category id passed in the intent. Each resume
 * fetches the category's grid list. Its first two entries give the titles of the two buttons and
 * the ids they pass on: index 0 for the hotel list and index 1 for the trip list. The fetched list
 * is kept in listBeans, which the response callback and the click handler share.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.BaseGalleryAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;

public class JourneyActivity extends SectActivity {


	@ViewInject(id = R.id.journey_btn_hotel, click = "clickBtn")
	Button btn_hotel;
	@ViewInject(id = R.id.journey_btn_trip, click = "clickBtn")
	Button btn_trip;
	List<BaseGridBean> listBeans;

	BaseGalleryAdapter adapter;

	private String pid;

	@Override
	public void onResume() {
		super.onResume();
		// Fetches on every resume, so button titles and targets follow the latest response; a null
		// response keeps the previous list.
		httpPost(PingRequest.getAllShopGrid(pid), true, new RootActivity.HttpCallback() {

			@Override
			public void callback(String json, boolean isSucceed) {
				if (json != null) {
					TypeToken<List<BaseGridBean>> cToken = new TypeToken<List<BaseGridBean>>() {
					};
					listBeans = httpFormatList(json, cToken);

					wirteToHotel(listBeans);
				}
			}
		});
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
		setContentView(R.layout.journey_layout);
		// pid must be read here, before onResume posts it.
		pid = getIntentValue(String.class);
		initialAdGallery("2");
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void onLoad() {
	}

	public void clickBtn(View v) {
		// Taps before the response arrives, or when fewer than two entries came back, do nothing.
		if (listBeans == null || listBeans.size() < 2)
			return;
		switch (v.getId()) {
		case R.id.journey_btn_hotel: {
			Intent intent = new Intent(This, JourneyHotelListActivity.class);
			// Entry 0's id is passed on under the key "pid"; the trip button below passes entry
			// 1's id the same way.
			intent.putExtra("pid", listBeans.get(0).getId());
			startActivity(intent);
			break;
		}
		case R.id.journey_btn_trip: {
			Intent intent = new Intent(This, TripListActivity.class);
			intent.putExtra("pid", listBeans.get(1).getId());
			startActivity(intent);
			break;
		}
		}
	}

	private void wirteToHotel(List<BaseGridBean> listBeans) {
		// 两个按钮的标题分别取自前两项
		if (listBeans == null || listBeans.size() < 2)
			return;
		btn_trip.setText(listBeans.get(1).getName());
		btn_hotel.setText(listBeans.get(0).getName());
	}
	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout view, TextView tv, ImageView img, int r) {
		super.initialHeader(back, title, right, view, tv, img, r);
		title.setText("酒店旅游");
	}
}
