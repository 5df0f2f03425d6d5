/*
 * Shows a shop's name and coordinates and hands them to whatever map app the phone has. init
 * copies the three intent extras into fields. onLoad writes them into the two text views, and
 * clickOpen builds a geo URI from the same fields, so both read what init stored.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商家位置：调用方以 "weidu"（纬度）、"jingdu"（经度）、"shopName" 传入；不带地图 SDK，由手机上的地图应用显示
 */
public class BaiDuMapActivity extends SectActivity {

	@ViewInject(id = R.id.baidu_map_tv_name)
	TextView tv_name;
	@ViewInject(id = R.id.baidu_map_tv_location)
	TextView tv_location;
	@ViewInject(id = R.id.baidu_map_btn_open, click = "clickOpen")
	Button btn_open;

	private String weidu, jingdu, shopName;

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
		setContentView(R.layout.baidu_map_layout);
	}

	@Override
	public void init() {
		super.init();
		weidu = getIntent().getStringExtra("weidu");
		jingdu = getIntent().getStringExtra("jingdu");
		shopName = getIntent().getStringExtra("shopName");
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("商家位置");
	}

	@Override
	public void onLoad() {
		tv_name.setText(shopName);
		tv_location.setText("纬度：" + weidu + "\n经度：" + jingdu);
	}

	public void clickOpen(View v) {
		// geo:纬度,经度?q=纬度,经度(名称)
		String point = weidu + "," + jingdu;
		// The point appears twice, as the geo target and inside the encoded query with the name in
		// brackets; for weidu "30.5", jingdu "114.3" and name "A" the URI is
		// geo:30.5,114.3?q=30.5%2C114.3(A). A null name becomes empty brackets.
		Uri uri = Uri.parse("geo:" + point + "?q=" + Uri.encode(point + "(" + (shopName == null ? "" : shopName) + ")"));
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			// Thrown when no installed app handles ACTION_VIEW for a geo URI; the toast is shown
			// instead of the exception escaping.
			showText("没有可以显示地图的应用");
		}
	}
}
