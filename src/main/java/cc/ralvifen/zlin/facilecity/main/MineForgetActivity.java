/*
 * Lets the user request a password-recovery code. The single input, despite its name, is read as
 * an email or phone number. Pressing the header's right-hand "确定" button trims that text, posts it
 * through PingRequest.getBackCode and passes whatever the server returns to showConnMsgAlert.
 * onLoad does nothing here.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;

public class MineForgetActivity extends SectActivity {

	/**
	 * Holds the email or phone number sent for recovery, not a password.
	 */
	@ViewInject(id = R.id.mine_forget_et_password)
	EditText et_password;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.mine_forget_layout);
	}

	@Override
	public void onLoad() {

	}

	@Override
	protected void initialHeader(Button headerBtn_back, Button headerBtn_title, Button headerBtn_right,
			LinearLayout headerLayout_search, TextView headertv_city, ImageView headerIv_locDirec,
			int headerTranslucent) {
		super.initialHeader(headerBtn_back, headerBtn_title, headerBtn_right, headerLayout_search, headertv_city,
				headerIv_locDirec, headerTranslucent);
		headerBtn_title.setText("找回密码");
		headerBtn_right.setText("确定");
		// The right-hand header button is made visible because it is the only trigger for the
		// request.
		headerBtn_right.setVisibility(View.VISIBLE);
		headerBtn_right.setTextColor(Color.WHITE);

		headerBtn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// No check runs before sending, so an empty trimmed value is posted too.
				String emailOrPhone = et_password.getText().toString().trim();
				httpPost(PingRequest.getBackCode(emailOrPhone), true, new RootActivity.HttpCallback() {
					@Override
					public void callback(String json, boolean paramBoolean) {
						// The reply goes to showConnMsgAlert without being inspected here.
						showConnMsgAlert(json,true);
					}
				});
			}
		});
	}

}
