/*
 * Shows the signed-in user's orders of one category in a pull-to-refresh list, and opens an
 * order's detail screen on tap. The category arrives in the launching Intent as a view id.
 * initialHeader turns that id into the title, and onLoad1 turns it into the numeric type code the
 * order request carries. onLoad1 reads the session id and re-points the adapter's pull-down and
 * pull-up requests at that type through configAdapter. It then fetches the first page itself. A
 * flag in the "isUpdate" preferences is set to "1" on create, and onResume reloads once each time
 * the flag has been changed to "2".
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.MineUserOrderListAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.MineUserOrderlistBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

public class MineUserOrderListActivity extends SectActivity {

	/**
	 * Taps on list rows go to itemClickTest and long presses to itemLongClick, both by method
	 * name.
	 */
	@ViewInject(id = R.id.mine_user_orderlist_lv_list, itemClick = "itemClickTest", itemLongClick = "itemLongClick")
	CML_UP lv_list;
	private UserBean userBean;
	private MineUserOrderListAdapter adapter;
	private SharedPreferences prefs;
	private String sessionId;
	/**
	 * View id of the order-category entry passed in the Intent; it picks both the header title and
	 * the request's type code.
	 */
	private int action;
	/**
	 * Order type code sent with each request; it stays "1" until onLoad1 maps action, and an
	 * unmatched action keeps the last value.
	 */
	private String type = "1";
	/**
	 * Preferences that hold the "update" reload flag; editor writes to them.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	@Override
	public void onResume() {
		super.onResume();
		// The flag goes back to "1" before reloading, so each change to "2" triggers exactly one
		// reload; commit writes synchronously, so a quick second resume already sees "1".
		if("2".equals(sp.getString("update", ""))){
            editor.putString("update", "1");
            editor.commit();
            onLoad1();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initialHeader(Button btn_back, Button btn_title,
			Button btn_right, LinearLayout Llayout_root,
			TextView tv_indicate_city, ImageView iv_indicate_arrow,
			int source_id) {
		super.initialHeader(btn_back, btn_title, btn_right, Llayout_root,
				tv_indicate_city, iv_indicate_arrow, source_id);
		userBean = getUser_2().getUserBean();
		// action must be set here before onLoad1 maps it to a type; an id outside the listed cases
		// leaves the default title.
		action = getIntentValue(Integer.class);
		switch (action) {
		case R.id.mine_order_outline:
			btn_title.setText("外卖订单");
			break;

		case R.id.mine_order_cate:
			btn_title.setText("餐厅订单");
			break;
		case R.id.mine_order_ktv:
			btn_title.setText("KTV订单");
			break;
		case R.id.mine_order_trip:
			btn_title.setText("景区订单");
			break;
		case R.id.mine_order_hotel:
			btn_title.setText("酒店订单");
			break;
		case R.id.mine_order_weidian:
			btn_title.setText("微店订单");
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.mine_user_orderlist_layout);
		// Starting the flag at "1" means a freshly created screen does not reload from onResume;
		// only a later change to "2" does.
		sp = This.getSharedPreferences("isUpdate", 0);
        editor = sp.edit();
        editor.putString("update", "1");
        editor.commit();
		// The adapter is built with a list header and footer, which is why itemClickTest shifts
		// positions by one.
		adapter = new MineUserOrderListAdapter(this, lv_list,
				newListHeader(), newListFooter());
		prefs = getSharedPreferences("sessionId", 0);
		// userBean must already be set by initialHeader here, because configAdapter reads its id.
		configAdapter();
	}

	private void onLoad1() {
		sessionId = prefs.getString("sessionId", "");
		// Example: opened from mine_order_ktv, type becomes "3"; from mine_order_cate it becomes
		// "8".
		switch (action) {
		case R.id.mine_order_outline:
			type = "1";
			break;

		case R.id.mine_order_cate:
			type = "8";
			break;

		case R.id.mine_order_ktv:
			type = "3";
			break;
		case R.id.mine_order_trip:
			type = "4";
			break;
		case R.id.mine_order_hotel:
			type = "6";
			break;
		case R.id.mine_order_weidian:
			type = "2";
			break;
		default:
			break;
		}
		// Rebuilt so later pull-down and pull-up requests carry the mapped type and the session id
		// just read, not the values from onCreate.
		configAdapter();
		// Fetches page "1" with progress shown; the parsed list then replaces the adapter's rows.
		httpPost(PingRequest.getuserOrder(userBean.getId(), userBean.getId(), "1",
				sessionId, type), true, new RootActivity.HttpCallback() {

			@Override
			public void callback(String result, boolean onProgress) {
				
				// An empty JSON array is written as an empty list; only a null result checks login
				// status, which can end in logout when status is 0.
				if(result!=null){
					TypeToken<List<MineUserOrderlistBean>> list = new TypeToken<List<MineUserOrderlistBean>>() {};
					List<MineUserOrderlistBean> orderBeans = httpFormatList(result, list);
					writeOrderlist(orderBeans);
				}else{
					showLoginStatus(result, new RootActivity.ThreadCallback() {
						
						@Override
						public void callback(int status) {
							// Only status 0 logs out and closes the screen; any other status
							// leaves it open with its current rows.
							if(status==0){
								loginFailed();
								finish();
							}
						}
					});
				}
			}
		});

	}

	private void writeOrderlist(List<MineUserOrderlistBean> orderBeans) {
		// Replaces the adapter's data rather than appending to it.
		adapter.setDatas(orderBeans);
	}

	public void itemClickTest(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header, so the data index is position minus one. For example,
		// tapping position 3 opens the bean at index 2. Taps whose shifted index beyondPosition
		// rejects are ignored.
		if (!beyondPosition(parent, position - 1)) {
			Intent intent = new Intent(This,
					MineUserOrderDetailActivity.class);
			// The detail screen receives the whole bean under "BEAN", plus the action, so it knows
			// the order category.
			intent.putExtra("BEAN",
					(Serializable) adapter.getDatas().get(position - 1));
			intent.putExtra("action", action);
			startActivity(intent);
		}
	}

	@Override
	public void init() {
		super.init();
	}

	public void configAdapter() {
		// Pull-down passes the page parameter name "pageNo" with 1 and 10, and pull-up reuses the
		// same base request. Both listeners below parse the JSON reply into order beans and return
		// them to the adapter.
		adapter.configPullDownParams(PingRequest.getuserOrder(userBean.getId(), userBean.getId(), "1", sessionId,type), "pageNo", 1, 10);
		adapter.configPullUpParams(PingRequest.getuserOrder(userBean.getId(), userBean.getId(), "1", sessionId,type));
		
		adapter.setOnPullDownListener(new RootAdapter.PullDownListener<MineUserOrderlistBean>() {

			@Override
			public List<MineUserOrderlistBean> update(String result) {
				TypeToken<List<MineUserOrderlistBean>> list = new TypeToken<List<MineUserOrderlistBean>>() {
				};

				List<MineUserOrderlistBean> orderBeans = httpFormatList(result, list);

				return orderBeans;
			}
		});
		adapter.setOnPullUpListener(new RootAdapter.PullUpListener<MineUserOrderlistBean>() {
			@Override
			public List<MineUserOrderlistBean> update(String result) {
				TypeToken<List<MineUserOrderlistBean>> list = new TypeToken<List<MineUserOrderlistBean>>() {};
				List<MineUserOrderlistBean> orderBeans = httpFormatList(result, list);
				return orderBeans;
			}
		});
	}

	@Override
	public void onLoad() {
		// This is the base class's load hook; all loading runs through onLoad1.
		onLoad1();
	}
}
