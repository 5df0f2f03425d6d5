package cc.ralvifen.zlin.facilecity.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.DisplayUtils;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import zlin.base.RootActivity;

/**
 * 
 * 功能 "我的易城"
 * 
 */
public class MineActivity extends SectActivity{
	/** 充值 */
	@ViewInject(id = R.id.mine_money_chongzhi, click = "clickStart")
	ImageView btn_chongzhi;

	/** 我的订单 */
	@ViewInject(id = R.id.mine_menu_btn_order, click = "clickStart")
	ImageView btn_order;

	/** 易城消费 */
	@ViewInject(id = R.id.mine_menu_btn_consume, click = "clickStart")
	ImageView btn_money;

	/** 我的积分 */
	@ViewInject(id = R.id.mine_menu_btn_integral, click = "clickStart")
	ImageView btn_integral;

	/** 我的资料 */
	@ViewInject(id = R.id.mine_menu_btn_info, click = "clickStart")
	ImageView btn_info;

	/** 易城收藏 */
	@ViewInject(id = R.id.mine_menu_btn_collect, click = "clickStart")
	ImageView btn_collect;

	/** 易城资讯 */
	@ViewInject(id = R.id.mine_menu_btn_city, click = "clickStart")
	ImageView btn_city;

	/** 我的消息 */
	@ViewInject(id = R.id.mine_menu_btn_message, click = "clickStart")
	ImageView btn_message;

	@ViewInject(id = R.id.mine_money)
	TextView money;

	@ViewInject(id = R.id.mine_menu_message_num_layout)
	RelativeLayout layout_message;

	@ViewInject(id = R.id.mine_menu_message_num)
	TextView message_num;

	private SharedPreferences prefs;
	private String sessionId;
	
	@Override
	public void onResume() {
		super.onResume();
		sessionId = prefs.getString("sessionId", "");
		if (! isLogin()) {
			btn_right.performClick();
		} else {
			String tmp = getUser_2().getUserBean().getMoney() + "";
			int index = tmp.indexOf(".");
			Spannable word = new SpannableString(tmp);
			word.setSpan(new AbsoluteSizeSpan(DisplayUtils.getIntDip(25)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			money.setText(word);
			getUnReadMsg();
			getUserInfo();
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
		setContentView(R.layout.mine_menu_layout);
		prefs = getSharedPreferences("sessionId", MODE_PRIVATE);
	}

	@Override
	public void onLoad() {
		
	}

	public void clickStart(View v) {
		switch (v.getId()) {
		case R.id.mine_money_chongzhi: // 充值
			startActivity(MyPurseActivity.class);
			break;
		case R.id.mine_menu_btn_order: // 我的订单
			startActivity(OrderActivity.class);
			break;
		case R.id.mine_menu_btn_consume: // 易城消费
			startActivity(ConsumeActivity.class);
			break;
		case R.id.mine_menu_btn_integral: // 我的积分
			startActivity(MineScoreActivity.class);
			break;
		case R.id.mine_menu_btn_info: // 我的资料
			startActivity(MineUserInfoActivity.class);
			break;
		case R.id.mine_menu_btn_collect: // 易城收藏
			startActivity(BookmarkListActivity.class);
			break;
		case R.id.mine_menu_btn_city: // 易城资讯
			startActivity(MineCityInfoActivity.class);
			break;
		case R.id.mine_menu_btn_message: // 我的消息
			startActivity(MessageActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initialHeader(Button headerBtn_back, Button headerBtn_title, Button headerBtn_right,
			LinearLayout headerLayout_search, TextView headertv_city, ImageView headerIv_locDirec,
			int headerTranslucent) {
		super.initialHeader(headerBtn_back, headerBtn_title, headerBtn_right, headerLayout_search, headertv_city,
				headerIv_locDirec, headerTranslucent);
		headerBtn_back.setVisibility(View.GONE);
		headerBtn_title.setText("我的易城");
		headerBtn_right.setVisibility(View.VISIBLE);
		headerBtn_right.setText("注销");
		headerBtn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				loginFailed();
				RadioGroup radioGroup = (RadioGroup) getParent().findViewById(R.id.conn_radiogroup);
				((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
			}
		});
	}
	
	private void getUserInfo() {
		httpPost(PingRequest.getUserInfo(UserInfo.self(This).getUserBean().getId(), sessionId), false,
				new RootActivity.HttpCallback() {
					@Override
					public void callback(String json, boolean paramBoolean) {
						if (json != null && !"[]".equals(json)) {
							JSONObject jo = JSONHelper.formatSimpleObject(json);
							MessageBean messageBean = httpFormat(jo.toString(), MessageBean.class);
							if ("0".equals(messageBean.getCode())) {
								Toast.makeText(This, "对不起，您的账号在其他地方登录过，请重新登录！", Toast.LENGTH_SHORT).show();
								startActivity(MineLoginActivity.class);
							} else {
								UserBean userBean = httpFormat(json, UserBean.class);
								if (userBean != null && sessionId != null) {
									String tmp = userBean.getMoney() + "";
									int index = tmp.indexOf(".");
									Spannable word = new SpannableString(tmp);
									word.setSpan(new AbsoluteSizeSpan(DisplayUtils.getIntDip(25)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									money.setText(word);
								}

							}
						}
					}
				});
	}

	private void getUnReadMsg() {
		httpPost(PingRequest.getUnReadMsg(getUser_2().getUserBean().getId()), false,
				new RootActivity.HttpCallback() {
					@Override
					public void callback(String json, boolean paramBoolean) {
						JSONObject jo = JSONHelper.formatSimpleObject(json);
						MessageBean messageBean = httpFormat(jo.toString(), MessageBean.class);
						if ("0".equals(messageBean.getCount())) {
							layout_message.setVisibility(View.INVISIBLE);
						} else {
							layout_message.setVisibility(View.VISIBLE);
							message_num.setText(messageBean.getCount());
						}
					}
				});
	}

}
