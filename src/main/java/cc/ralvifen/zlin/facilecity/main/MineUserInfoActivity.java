/*
 * Shows and edits the signed-in user's profile in three panes (base details, delivery addresses
 * and password), switched by three icons so that one pane is visible at a time. On load, writeInfo
 * copies the current UserBean into the form. The header's right button checks that the two
 * password entries match, then posts every field through httpPost. When the status answer is
 * nonzero, it copies the edited fields back onto the in-memory bean, rewrites the bean to the
 * local database and closes the screen. The analytics calls in onResume and onPause are kept in
 * pairs.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;

public class MineUserInfoActivity extends SectActivity {

	@ViewInject(id = R.id.mine_base_layout)
	LinearLayout base_layout;
	@ViewInject(id = R.id.mine_delivery_layout)
	LinearLayout delivery_layout;
	@ViewInject(id = R.id.mine_pass_layout)
	LinearLayout pass_layout;

	@ViewInject(id = R.id.mine_base_info)
	ImageView iv_base_info;
	@ViewInject(id = R.id.mine_delivery_info)
	ImageView iv_delivery_info;
	@ViewInject(id = R.id.mine_pass_info)
	ImageView iv_pass_info;

	@ViewInject(id = R.id.mine_info_tv_username)
	TextView tv_username;

	@ViewInject(id = R.id.mine_info_edit_name)
	EditText edit_name;
	@ViewInject(id = R.id.mine_info_edit_modifyPassword)
	EditText edit_modifyPassword;
	@ViewInject(id = R.id.mine_info_edit_confirmation)
	EditText edit_confirmation;
	@ViewInject(id = R.id.mine_info_edit_email)
	EditText edit_email;
	@ViewInject(id = R.id.mine_info_edit_phone)
	EditText edit_phone;
	@ViewInject(id = R.id.mine_info_edit_officeNum)
	EditText edit_officeNum;
	@ViewInject(id = R.id.mine_info_edit_otherNum)
	EditText edit_otherNum;
	@ViewInject(id = R.id.mine_info_edit_addr1)
	EditText edit_addr1;
	@ViewInject(id = R.id.mine_info_edit_addr2)
	EditText edit_addr2;
	@ViewInject(id = R.id.mine_info_edit_addr3)
	EditText edit_addr3;
	
	@ViewInject(id=R.id.mine_info_radio_group)
	RadioGroup radio_group;
	@ViewInject(id=R.id.mine_info_radio_man)
	RadioButton radio_man;
	@ViewInject(id=R.id.mine_info_radio_women)
	RadioButton radio_women;

	/**
	 * Paired with the MobclickAgent call in onPause so each visible period is opened and closed in
	 * analytics.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Push services start before setContentView, and all the view wiring after it relies on the
	 * injected fields being non-null once the layout is set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.mine_info_layout);

		// The starting state matches the base icon's click handler: base selected and shown, the
		// other two hidden.
		iv_base_info.setSelected(true);
		iv_delivery_info.setSelected(false);
		iv_pass_info.setSelected(false);

		base_layout.setVisibility(View.VISIBLE);
		delivery_layout.setVisibility(View.GONE);
		pass_layout.setVisibility(View.GONE);

		// Each of the three listeners sets all three icons and all three layouts, so exactly one
		// pane stays visible after any click, whatever was shown before.
		iv_base_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_base_info.setSelected(true);
				iv_delivery_info.setSelected(false);
				iv_pass_info.setSelected(false);

				base_layout.setVisibility(View.VISIBLE);
				delivery_layout.setVisibility(View.GONE);
				pass_layout.setVisibility(View.GONE);
			}
		});

		iv_delivery_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_base_info.setSelected(false);
				iv_delivery_info.setSelected(true);
				iv_pass_info.setSelected(false);

				base_layout.setVisibility(View.GONE);
				delivery_layout.setVisibility(View.VISIBLE);
				pass_layout.setVisibility(View.GONE);
			}
		});
		iv_pass_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_base_info.setSelected(false);
				iv_delivery_info.setSelected(false);
				iv_pass_info.setSelected(true);

				base_layout.setVisibility(View.GONE);
				delivery_layout.setVisibility(View.GONE);
				pass_layout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Fills the form from the bean held by getUser_2().
	 */
	@Override
	public void onLoad() {
		writeInfo(getUser_2().getUserBean());
	}

	private void writeInfo(UserBean userBean) {
		tv_username.setText(userBean.getName());
		edit_name.setText(userBean.getRealName());
		// Only a sex of 1 checks the man button; any other value, such as 0, checks women, so
		// saving afterwards sends 0.
		if(userBean.getSex()==1){
			radio_man.setChecked(true);
		}else{
			radio_women.setChecked(true);
		}
		edit_email.setText(userBean.getEmail());
		edit_phone.setText(userBean.getPhone1());
		edit_officeNum.setText(userBean.getPhone2());
		edit_otherNum.setText(userBean.getPhone3());
		edit_addr1.setText(userBean.getAddr1());
		edit_addr2.setText(userBean.getAddr2());
		edit_addr3.setText(userBean.getAddr3());
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("用户信息");
		right.setVisibility(View.VISIBLE);
		right.setText("保存");
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String realName = edit_name.getText().toString().trim();
				final String password = edit_modifyPassword.getText().toString().trim();
				final String confirmPassword = edit_confirmation.getText().toString().trim();
				// && binds before ||, so this passes when both entries are empty or when they are
				// equal. "abc" and "abc" passes, while "abc" with an empty confirmation fails and
				// shows the mismatch alert.
				if(password.length()<=0&&confirmPassword.length()<=0||password.equals(confirmPassword)){
					// An empty password is sent as null rather than as an empty string.
					String newPass = password.length()==0?null:password;
					final int sex = radio_man.isChecked()?1:0;
					final String email = edit_email.getText().toString().trim();
					final String phone1 = edit_phone.getText().toString().trim();
					final String phone2 = edit_officeNum.getText().toString().trim();
					final String phone3 = edit_otherNum.getText().toString().trim();
					final String addr1 = edit_addr1.getText().toString().trim();
					final String addr2 = edit_addr2.getText().toString().trim();
					final String addr3 = edit_addr3.getText().toString().trim();
					// other holds only the nine profile fields; these are later copied onto the
					// stored bean, so its session id and user id stay unchanged.
					final UserBean other = new UserBean();
					other.setRealName(realName);
					other.setSex(sex);
					other.setEmail(email);
					other.setPhone1(phone1);
					other.setPhone2(phone2);
					other.setPhone3(phone3);
					other.setAddr1(addr1);
					other.setAddr2(addr2);
					other.setAddr3(addr3);
					// Session id and user id come from the current bean, and sex is sent in string
					// form, "1" or "0".
					httpPost(PingRequest.getchangeUserInfo(getUser_2().getUserBean().getSessionId(), getUser_2().getUserBean().getId(),
							newPass, realName, sex+"", email, phone1, addr1, phone2, addr2, phone3, addr3), true,
							new RootActivity.HttpCallback() {
								@Override
								public void callback(String result, boolean error) {
									showLoginStatus(result, new RootActivity.ThreadCallback() {
										@Override
										public void callback(int answer) {
											// A nonzero answer from showLoginStatus counts as
											// success; on zero the screen stays open and nothing
											// is written locally.
											if (answer != 0) {
												// The in-memory bean is updated before dbSave, so
												// the record saved carries the new values.
												copyOtherInfoToUserBean(getUser_2().getUserBean(), other);
												dbDeleteAll(UserBean.class);
												dbSave(getUser_2().getUserBean());
												// The two entries had to match, so confirmPassword
												// equals the new password here; it is stored only
												// when one was entered.
												if (!isBlank(confirmPassword)) {
													getUser_2().setPassword(confirmPassword);
												}
												finish();
											}
										}
									});
								}
							});
				}else{
					showAlertDialog("两次输入密码不一致 !");
				}
			}
		});
	}
	
	/**
	 * Copies the nine editable profile fields from other onto user, leaving user's name, id,
	 * session id and its other fields as they were.
	 */
	public void copyOtherInfoToUserBean(UserBean user, UserBean other){
		user.setSex(other.getSex());
		user.setRealName(other.getRealName());
		user.setAddr1(other.getAddr1());
		user.setAddr2(other.getAddr2());
		user.setAddr3(other.getAddr3());
		user.setPhone1(other.getPhone1());
		user.setPhone2(other.getPhone2());
		user.setPhone3(other.getPhone3());
		user.setEmail(other.getEmail());
	}
}
