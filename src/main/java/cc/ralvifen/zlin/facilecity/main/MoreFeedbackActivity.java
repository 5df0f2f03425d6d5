/*
 * Collects free-text feedback and posts it together with the current user's id, name, phone and
 * email. clickStart is the only action. It trims the input and marks an empty entry with an error
 * on the field. Otherwise it sends the request and shows the server's reply in an alert.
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
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;

/**
 * 意见反馈
 */
public class MoreFeedbackActivity extends SectActivity {

	@ViewInject(id=R.id.morefeed_back_et)
	EditText feek_et;
	@ViewInject(id = R.id.more_feed_back_btn_suggestion, click = "clickStart")
	Button btn_suggestion;
		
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
		setContentView(R.layout.more_feed_back_layout);
	}

	@Override
	public void onLoad() {

	}
	
	public void clickStart(View v) {

		UserBean userBean = getUser_2().getUserBean();
		// With no signed-in user, an empty bean is used so the getters below are not called on
		// null; the feedback is still sent with whatever that bean returns.
		if (userBean == null) {
			userBean = new UserBean();
		}
		
		String content = feek_et.getText().toString().trim();
		
		// Whitespace-only input trims to empty and gets the error, and no request is made.
		if(content.equals("")){
			feek_et.setError("亲，您还没输入反馈信息呢！");
		} else {
		
		httpPost(PingRequest.userOpinionInfo(userBean.getId(), userBean.getRealName(), 
				userBean.getPhone1(), userBean.getEmail(), content),
				true, new RootActivity.HttpCallback() {
			
			@Override
			public void callback(String result, boolean none) {
				// Shows the returned result in an alert once the post completes.
				showConnMsgAlert(result, true);
			}
		});
		
		}
	}

	@Override
	protected void initialHeader(Button btn_back, Button btn_title,
			Button btn_right, LinearLayout Llayout_root,
			TextView tv_indicate_city, ImageView iv_indicate_arrow,
			int source_id) {
		super.initialHeader(btn_back, btn_title, btn_right, Llayout_root,
				tv_indicate_city, iv_indicate_arrow, source_id);
		btn_title.setText("意见反馈");
	}
}
