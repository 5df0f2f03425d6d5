/*
 * Lets the user pick one of four room types for a shop bean from the intent, then hands both to
 * the confirmation screen. The four checkboxes behave as a single choice because each click routes
 * through checked, which leaves only the clicked box set. Confirming maps the checked box to a
 * type string, or shows an alert when none is checked. It then starts KtvOrderSureActivity with
 * ADDITION and BEAN and closes itself. Cancel just closes.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

public class KtvOrderActivity extends
		SectActivity {

	/**
	 * All six views route their clicks by name to clickStart.
	 */
	@ViewInject(click = "clickStart", id = R.id.ktv_order_cb_minit)
	CheckBox cb_minit;
	@ViewInject(click = "clickStart", id = R.id.ktv_order_cb_small)
	CheckBox cb_small;
	@ViewInject(click = "clickStart", id = R.id.ktv_order_cb_big)
	CheckBox cb_big;
	@ViewInject(click = "clickStart", id = R.id.ktv_order_cb_grand)
	CheckBox cb_grand;
	
	@ViewInject(click = "clickStart", id = R.id.ktv_order_cb_ibtn_cancell)
	ImageButton btn_cancle;
	@ViewInject(click = "clickStart", id = R.id.ktv_order_cb_ibtn_srue)
	ImageButton btn_order;

	/**
	 * Filled from the intent in onLoad and forwarded unchanged as the BEAN extra.
	 */
	private BaseListBean baseListBean;
	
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
		
		PushAgent.getInstance(this)
		.onAppStart();
		
		PushManager.getInstance()
		.initialize(getApplicationContext());
		
		
		setContentView(R.layout.ktv_order_layout);

	}
	
	@Override
	public void onLoad() {
		baseListBean = getIntentValue(BaseListBean.class);
	}

	

	public void clickStart(View v) {
		switch (v.getId()) {
			case R.id.ktv_order_cb_minit:{
				// A CheckBox toggles itself before its click handler runs. Clicking an already
				// checked box therefore unchecks it, and this call checks it again, so one box
				// always stays selected.
				checked(true,false,false,false);
			}break;
			case R.id.ktv_order_cb_small:{
				checked(false,true,false,false);
			}break;
			case R.id.ktv_order_cb_big:{
				checked(false,false,true,false);
			}break;
			case R.id.ktv_order_cb_grand:{
				checked(false,false,false,true);
			}break;
			
			case R.id.ktv_order_cb_ibtn_srue:{
				// The later checks would override earlier ones. checked keeps at most one box set,
				// so at most one assignment happens.
				String chioce = "";
				if (cb_minit.isChecked()) {
					chioce="minit";
				}
				if (cb_small.isChecked()) {
					chioce="small";
				}
				if (cb_big.isChecked()) {
					chioce="big";
				}
				if (cb_grand.isChecked()) {
					chioce="grand";
				}
				// Still empty means no box was checked, so no order screen is opened.
				if (chioce.length()==0) {
					showAlertDialog("没有选择包间类型 !");
					return;
				}
				Intent intent = new Intent(This,
						KtvOrderSureActivity.class);
				intent.putExtra("ADDITION", chioce);
				intent.putExtra("BEAN", baseListBean);
				startActivity(intent);
				// Closing here means going back from the confirmation screen skips this form.
				finish();
			}break;
			case R.id.ktv_order_cb_ibtn_cancell:{
				finish();
			}break;
		}
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search,searchType);
		// Set after the super call, so this text overwrites any title the base class wrote.
		title.setText("创建订单");
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	
	/**
	 * Sets all four boxes from the arguments. The callers in clickStart pass exactly one true.
	 */
	public void checked(boolean minit, boolean small, boolean big, boolean grand) {
		cb_minit.setChecked(minit);
		cb_small.setChecked(small);
		cb_big.setChecked(big);
		cb_grand.setChecked(grand);

	}
	
}
