/*
 * Shows the top-level "more" menu, where seven rows each open another screen through the single
 * handler clickStart. Three rows open the in-app WebViewActivity with a page address and a title
 * in the Intent. The other four start the update, legal, share and feedback activities directly.
 * The header gets its title and has its back button hidden.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 更多界面
 */
public class MoreActivity extends SectActivity{

	/**
	 * Every row names clickStart, so the switch on the view id decides what opens.
	 */
	@ViewInject(id=R.id.more_layout_join, click="clickStart")
	RelativeLayout layout_join;
	@ViewInject(id=R.id.more_layout_suggestion, click="clickStart")
	RelativeLayout layout_suggestion;
	@ViewInject(id=R.id.more_layout_update, click="clickStart")
	RelativeLayout layout_update;
	@ViewInject(id=R.id.more_layout_share, click="clickStart")
	RelativeLayout layout_share;
	@ViewInject(id=R.id.more_layout_assigned, click="clickStart")
	RelativeLayout layout_assigned;
	@ViewInject(id=R.id.more_layout_about, click="clickStart")
	RelativeLayout layout_about;
	@ViewInject(id=R.id.more_layout_license, click="clickStart")
	RelativeLayout layout_license;
	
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
		setContentView(R.layout.more_layout);
	}
	
	@Override
	public void onLoad() {
		
	}
	
	@Override
	protected void initialHeader(Button btn_back, Button btn_title,
			Button btn_right, LinearLayout Llayout_root,
			TextView tv_indicate_city, ImageView iv_indicate_arrow,
			int source_id) {
		super.initialHeader(btn_back, btn_title, btn_right, Llayout_root,
				tv_indicate_city, iv_indicate_arrow, source_id);
		btn_title.setText("更多");
		// GONE also removes the button's space from the header layout.
		btn_back.setVisibility(View.GONE);
	}
	
	public void clickStart(View v) {
		// Only the web-page rows fill this Intent; the other rows use the base class's
		// startActivity that takes a class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.more_layout_about: //关于我们
			// WebViewActivity reads the "url" and "title" extras; the three web rows differ only
			// in these two values.
			intent.putExtra("url", "http://city-portal.example/mobile/gywm.html");
			intent.putExtra("title", "关于我们");
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
			break;
		case R.id.more_layout_update:
			// Update, legal, share and feedback each have their own activity and need no extras.
			startActivity(MoreUpdateActivity.class);
			break;
		case R.id.more_layout_license: //法律责任
			startActivity(MoreLegalActivity.class);
			break;
		case R.id.more_layout_share: //分享好友
			startActivity(MoreShareActivity.class);
			break;
		case R.id.more_layout_suggestion: //意见反馈
			startActivity(MoreFeedbackActivity.class);
			break;
		case R.id.more_layout_assigned: //商家入驻
			intent.putExtra("url", "http://www.city-portal.example/s.jsp");
			intent.putExtra("title", "商家入驻");
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
			break;
		case R.id.more_layout_join:		//招商加盟
			intent.putExtra("url", "http://www.city-portal.example/mobile/jm.html");
			intent.putExtra("title", "招商加盟");
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
