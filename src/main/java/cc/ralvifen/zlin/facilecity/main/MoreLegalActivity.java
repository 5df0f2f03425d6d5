/*
 * Shows the legal-terms screen from a layout that holds a WebView, and sets the header title. No
 * content is loaded into the web view here, and neither the click handler nor onLoad does
 * anything.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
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
 * 法律责任
 */
public class MoreLegalActivity extends SectActivity{
	
	/**
	 * Clicks on the web view are routed to clickStart, which is empty.
	 */
	@ViewInject(id = R.id.more_legal_web, click = "clickStart")
	WebView web_egal;
	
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
		setContentView(R.layout.more_lagal_layout);
	}
	
	@Override
	protected void initialHeader(Button btn_back, Button btn_title,
			Button btn_right, LinearLayout Llayout_root,
			TextView tv_indicate_city, ImageView iv_indicate_arrow,
			int source_id) {
		super.initialHeader(btn_back, btn_title, btn_right, Llayout_root,
				tv_indicate_city, iv_indicate_arrow, source_id);
		// Only the title changes; the rest of the header keeps the base class's setup.
		btn_title.setText("法律责任");
	}
	@Override
	public void init() {
		super.init();
	}
	@Override
	public void onLoad() {
		
	}

	public void clickStart(View v) {
		
	}
}
