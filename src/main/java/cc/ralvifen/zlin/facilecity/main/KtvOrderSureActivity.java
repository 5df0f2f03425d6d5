/*
 * Confirms a KTV room booking for one shop. onLoad reads the shop bean and a room-size code from
 * the launching intent and shows the room label. init fills the contact and phone fields from the
 * current user. clickStart handles the room-count stepper, the date and time pickers, and the
 * final submit. On submit, the form is checked field by field; when all are present, a request map
 * from PingRequest gets the booking fields added, is posted, and the server reply is shown in an
 * alert.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.ToolMethods;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;

public class KtvOrderSureActivity extends SectActivity {
	@ViewInject(id = R.id.ktv_order_sure_tv_type)
	TextView tv_type;
	@ViewInject(id = R.id.ktv_order_sure_tv_haoma)
	TextView tv_haoma;
	@ViewInject(id = R.id.ktv_order_sure_tv_linkmen)
	TextView tv_linkmen;
	@ViewInject(id = R.id.ktv_order_sure_tv_num)
	TextView tv_num;
	@ViewInject(click = "clickStart", id = R.id.ktv_order_sure_btn_time_1)
	Button btn_1;
	@ViewInject(click = "clickStart", id = R.id.ktv_order_sure_btn_time_2)
	Button btn_2;
	@ViewInject(click = "clickStart", id = R.id.ktv_order_sure_btn_jia)
	Button btn_jia;
	@ViewInject(click = "clickStart", id = R.id.ktv_order_sure_btn_jian)
	Button btn_jian;
	@ViewInject(click = "clickStart", id = R.id.ktv_order_sure_btn_srue)
	Button btn_srue;

	/**
	 * Room count shown in tv_num; it starts at 1 and the minus button never takes it below 1.
	 */
	private int i = 1;

	private BaseListBean baseListBean;

	/**
	 * Read from the form only when submit is tapped; time is the date-button text and the
	 * time-button text joined by one space.
	 */
	private String name = "";
	private String phone = "";
	private String time = "";

	/**
	 * onResume and onPause pair Umeng MobclickAgent session tracking, each after the super call.
	 */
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

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the app start with Umeng push and initializes the igexin PushManager with the
		// application context before the layout is set.
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.ktv_order_sure_layout);
	}

	@Override
	public void onLoad() {
		Intent intent = getIntent();
		baseListBean = (BaseListBean) intent.getSerializableExtra("BEAN");
		// Only the codes "minit", "small", "big" and "grand" map to a room label; any other value
		// leaves tv_type as the layout set it.
		String choice = intent.getStringExtra("ADDITION");
		if (choice.equals("minit")) {
			tv_type.setText("迷你包间");
		}
		if (choice.equals("small")) {
			tv_type.setText("小型包间");
		}
		if (choice.equals("big")) {
			tv_type.setText("大型包间");
		}
		if (choice.equals("grand")) {
			tv_type.setText("豪华包间");
		}
	}

	public void clickStart(View v) {
		switch (v.getId()) {
		case R.id.ktv_order_sure_btn_jian:
			// From 3 a tap shows 2; from 1 nothing changes, so the count sent is at least 1.
			if (i > 1) {
				i--;
				tv_num.setText(i + "");
			}
			break;
		case R.id.ktv_order_sure_btn_jia:
			i++;
			tv_num.setText(i + "");
			break;
		case R.id.ktv_order_sure_btn_time_1:
			// btn_1 and btn_2 are passed to the picker helpers; submit later reads their texts as
			// the booking date and time.
			ToolMethods.showDatedialog(This, btn_1).show();
			break;
		case R.id.ktv_order_sure_btn_time_2:
			ToolMethods.showTimedialog(This, btn_2).show();
			break;
		case R.id.ktv_order_sure_btn_srue:
			// Checks run in order: contact, phone, date, time. The first empty one shows its error
			// and breaks out of the switch, so nothing is posted.
			name = tv_linkmen.getText().toString().trim();
			phone = tv_haoma.getText().toString().trim();
			if (name.equals("")) {
				tv_linkmen.setError("亲，请输入联系人");
				break;
			}
			if (phone.equals("")) {
				tv_haoma.setError("亲，请输入手机号");
				break;
			}
			if (btn_1.getText().toString().equals("")) {
				showAlertDialog("亲，请选择预订日期");
				break;
			}
			if (btn_2.getText().toString().equals("")) {
				showAlertDialog("亲，请选择预订时间");
				break;
			}
			time = btn_1.getText().toString().trim() + " "
					+ btn_2.getText().toString().trim();

			// A one-element JSON array that holds the shop image; the value is inserted as is.
			String content = String.format("[{\"image\":\"%s\" }]",baseListBean.getImage());
			Map<String, String> params = PingRequest.getputUserOrder("3",	getUser_2(),content, name, phone);
			// These puts add KTV-specific keys to the base map, or replace them. The room label
			// and count are copied from the screen's text views.
			params.put("eatKtvTime", time);
			params.put("eatPersonCount", "1");
			params.put("ktvRoom", tv_type.getText().toString());
			params.put("ktvRoomCount", tv_num.getText().toString());
			params.put("shopAddr", baseListBean.getAddr());
			params.put("shopId", baseListBean.getId());
			params.put("shopName", baseListBean.getName());
			params.put("shopPhone", baseListBean.getPhone());
			params.put("transactionType", "2");

			// The reply is always passed to showConnMsgAlert; isNull is not consulted.
			httpPost(params, true, new RootActivity.HttpCallback() {
				public void callback(String result, boolean isNull) {
					showConnMsgAlert(result, true);

				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void init() {
		super.init();
		// The user's real name prefills the contact field, and the user bean's name prefills the
		// phone field.
		tv_linkmen.setText(getUser_2().getUserBean().getRealName());
		tv_haoma.setText(getUser_2().getUserBean().getName());
	}

	@Override
	protected void initialHeader(Button call, Button title, Button back,
			LinearLayout city, TextView city_name, ImageView img_Search,
			int typeId) {
		super.initialHeader(call, title, back, city, city_name, img_Search,
				typeId);
		title.setText("确认订单");
	}

}
