/*
 * Shows a cash or discount ticket passed in by the list screen and lets a logged-in user claim it.
 * initialHeader reads the intent extras action, adapterFlag and BEAN, and picks the title and
 * claim path from action. onCreate only finds the views; onLoad fills them from the bean and wires
 * the claim button. Claiming posts the user id, shop id and batch to the chosen path and, on any
 * code other than "0", shares the ticket. userBean is refreshed in every onResume, and the claim
 * request reads its id.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.CashTicketBean;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

import org.json.JSONObject;

import zlin.base.DialogCallback;
import zlin.base.RootActivity;

public class CashTicketDetailActivity extends SectActivity {
	CashTicketBean cashTicketBean;
	UserBean userBean;
	// 顶部展示区
	private ImageView top_iv_icon;
	private TextView tv_value;

	// 内容区
	private TextView tv_shopName;
	private TextView tv_introduce;
	private TextView tv_dueTime;
	private TextView tv_startTime;
	private ImageView iv_get;
	/**
	 * Relative claim path; stays empty unless action is 12 or 15.
	 */
	private String GET_TICKET="";
	/**
	 * 2 means the ticket came from the user's own list, which hides the claim button.
	 */
	private int adapterFlag;
	private int action;;

	@Override
	public void onResume() {
		super.onResume();
		userBean = getUser_2().getUserBean();

		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city, ImageView search, final int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);

		// The extras are read here rather than in onCreate, and onLoad relies on cashTicketBean
		// being set by this point.
		action = getIntent().getIntExtra("action", 0);		// 获取标志位
		adapterFlag = getIntent().getIntExtra("adapterFlag", 0);
		cashTicketBean = (CashTicketBean) getIntent().getSerializableExtra("BEAN");

		// 12 selects cash tickets and 15 discount tickets; any other action leaves the title as
		// the base class set it and the claim path empty.
		switch (action) {
			case 12:
				title.setText("现金券详情");
				GET_TICKET = "cashticket/getTicket";
				break;
			case 15:
				title.setText("优惠券详情");
				GET_TICKET = "discountticket/getTicket";
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		// 选择module xml
		this.setContentView(R.layout.coupon_cash_layout);

		top_iv_icon = (ImageView) findViewById(R.id.txt_money);
		tv_value = (TextView) findViewById(R.id.tv_value);

		tv_shopName = (TextView) findViewById(R.id.tv_shopName);
		tv_introduce = (TextView) findViewById(R.id.tv_introduce);
		tv_dueTime = (TextView) findViewById(R.id.coupon_cash_dueTime);
		tv_startTime = (TextView) findViewById(R.id.coupon_cash_startTime);

		iv_get = (ImageView) findViewById(R.id.iv_get);
	}


	@Override
	public void onLoad() {
		imageLoad(top_iv_icon, cashTicketBean.getImage());
		// A missing value is written back into the bean as "0", so the amount view shows 0 instead
		// of blank.
		if (null==cashTicketBean.getValue()) {
			cashTicketBean.setValue("0");
		}
		tv_value.setText(cashTicketBean.getValue());
		tv_shopName.setText(cashTicketBean.getShopName());
		tv_introduce.setText(cashTicketBean.getIntroduce());
		// Only the first ten characters of createDate are shown, enough for a yyyy-MM-dd prefix.
		tv_startTime.setText(cashTicketBean.getCreateDate().substring(0, 10));
		tv_dueTime.setText(cashTicketBean.getDueDate());

		if (adapterFlag == 2) {
			iv_get.setVisibility(View.GONE);  // 我的券中不用显示
		}

		iv_get.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLoad_getTicket();
			}
		});

	}

	private void onLoad_getTicket() {
		// Login is checked at click time. A guest gets a dialog whose confirm button opens the
		// login screen, and no request is sent.
		if (getUser_2().isLogin()) {
			String url = GET_TICKET;
			// Uses userBean from onResume, the bean's shop id and batch, and the path chosen in
			// initialHeader.
			Map<String, String> param = PingRequest.getTicket(userBean.getId(), cashTicketBean.getShopId(), cashTicketBean.getBatch(), url);

			httpPost(param, true, new RootActivity.HttpCallback() {

				@Override
				public void callback(String value, boolean encrypt) {

					if (value == null || "[]".equals(value)) {
						return;
					}
					JSONObject jsonObject = JSONHelper.formatSimpleObject(value);
					MessageBean messageBean = httpFormat(jsonObject.toString(), MessageBean.class);
					Toast.makeText(This, messageBean.getMsg(), Toast.LENGTH_SHORT).show();
					// The toast shows the server message in every case; a code other than "0" also
					// passes the ticket and action to sharedFromCircle.
					if (!"0".equals(messageBean.getCode())) {
						sharedFromCircle(cashTicketBean,action); // 领取券分享到朋友圈
					}
				}
			});
		} else {

			showAlertDialog("请登录之后再领取", "登录", "取消", new DialogCallback() {
				@Override
				public void callback() {
					startActivity(MineLoginActivity.class);
				}
			});
		}
	}
}
