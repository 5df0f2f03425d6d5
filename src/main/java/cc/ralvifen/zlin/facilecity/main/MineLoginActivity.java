/*
 * Logs a user in with a name and password and keeps the returned session id. The header's
 * right-hand button checks that both fields are filled and posts them with the device id. A reply
 * carrying a session id closes the screen, saves the id in the "sessionId" preferences and calls
 * loginSuccess; otherwise loginFailed runs and the server's message is shown. The
 * remember-password checkbox is saved in onDestroy and read back in onResume, which then refills
 * both fields from UserInfo. The PKGFROM extra records which screen opened the login and is passed
 * on to registration.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;

/**
 * 
 * 功能 易用户登录
 * 
 */
public class MineLoginActivity extends SectActivity{

	/** 记住密码 */
	@ViewInject(id = R.id.mine_login_cb_pass)
	CheckBox cb_rememberPassword;
	
	/** 用户名*/
	@ViewInject(id = R.id.mine_login_et_name)
	EditText et_name;
	
	/** 密码*/
	@ViewInject(id = R.id.mine_login_et_password)
	EditText et_password;
	
	/** 忘记密码*/
	@ViewInject(id = R.id.mine_login_tv_forgetPass, click = "clickStart")
	TextView tv_forgetPass;
	
	/** 注册*/
	@ViewInject(id = R.id.mine_login_tv_register, click = "clickStart")
	TextView tv_register;
	
	/**
	 * Both are set in onCreate from the private "sessionId" preferences file and are used only to
	 * store the session id after a successful login.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	// 用于广播
	String pkgFrom = "";
	
	@Override
	public void onResume() {
		super.onResume();
		// The saved checkbox state decides whether stored credentials are put back into the fields
		// each time the screen returns.
		cb_rememberPassword.setChecked(getPrefs().getBoolean("remenberPassword", false));
		if(cb_rememberPassword.isChecked()){
			et_name.setText(UserInfo.self(this).getUsername());
			et_password.setText(UserInfo.self(this).getPassword());
		}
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
		setContentView(R.layout.mine_login_layout);
		// May be null when the opener gave no extra; the comparison in the login callback still
		// works because equals is called on the literal.
		pkgFrom = getIntent().getStringExtra("PKGFROM");
		prefs = getSharedPreferences("sessionId", MODE_PRIVATE);
		editor = prefs.edit();
	}

	@Override
	public void onLoad() {
		
	}

	public void clickStart(View v) {
		Intent intent;
		switch (v.getId()) {
		
		case R.id.mine_login_tv_forgetPass: // 忘记密码
			// Recovery leaves this screen open beneath it, while registration below finishes it
			// and forwards PKGFROM instead.
			startActivity(MineForgetActivity.class);
			break;
		case R.id.mine_login_tv_register: // 注册
			intent = new Intent(this, MineRegisterActivity.class);
			intent.putExtra("PKGFROM", pkgFrom);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initialHeader(Button headerBtn_back, Button headerBtn_title,
			Button headerBtn_right, LinearLayout headerLayout_search, TextView headertv_city,
			ImageView headerIv_locDirec, int headerTranslucent) {
		super.initialHeader(headerBtn_back, headerBtn_title, headerBtn_right,
				headerLayout_search, headertv_city, headerIv_locDirec, headerTranslucent);
		headerBtn_title.setText("登录");
		headerBtn_right.setVisibility(View.VISIBLE);
		headerBtn_right.setText("登录");
		headerBtn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final String username = et_name.getText().toString().trim();
				final String password = et_password.getText().toString().trim();
				// Empty input is caught locally with a field error, so no request is sent until
				// both fields hold text.
				if ("".equalsIgnoreCase(username)) { // if username illegal
					et_name.setError("亲，请输入用户名！");
					return;
				}
				if ("".equalsIgnoreCase(password)) { // if password illegal
					et_password.setError("亲，请输入密码！");
					return;
				}
				httpPost(PingRequest.getlogin(username,password,UserInfo.self(This).getDiviceId()),
						true, new RootActivity.HttpCallback() {
							@Override
							public void callback(String json, boolean paramBoolean) {
								// A null reply, or a null bean after parsing, ends without calling
								// either loginSuccess or loginFailed.
								if (json != null) {
									UserBean userBean = httpFormat(json, UserBean.class);
									if (userBean != null) {
										if (userBean.getSessionId() != null) {
											hideSoftKeyboard();
											// Only a login opened from MainGroup announces success
											// by broadcast.
											if ("MainGroup".equals(pkgFrom)) {
												Intent intent = new Intent();
												intent.setAction("Action_Login_Success");
												sendBroadcast(intent);
											}
											// finish only schedules the close, so the session id
											// is still saved and loginSuccess still runs after it.
											finish();
											overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
											
											editor.putString("sessionId", userBean.getSessionId());
											editor.commit();
											loginSuccess(userBean,username,password);
										} else {
											loginFailed();
											if (userBean.getMsg() != null && userBean.getMsg().length() > 0) {
												showAlertDialog(userBean.getMsg());
											}
										}
									}
								}
							}
						});
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Saved once on destroy, so the next onResume sees the state the checkbox had when the
		// screen closed.
		getEditor().putBoolean("remenberPassword", cb_rememberPassword.isChecked());
		getEditor().commit();
		super.onDestroy();
	}
}
