/*
 * Shows the signed-in user's cash tickets and discount tickets in two stacked lists, with one list
 * visible at a time. The action field holds the id of the selected tab button, and MY_TICKET holds
 * the matching request path. click sets both fields, and onLoadList, configAdapter,
 * writeCashTicketlist and itemClick all branch on action, so the two fields must change together.
 * Every load first resets the chosen adapter through configAdapter, then posts page one and hands
 * the parsed tickets to that adapter. A tapped row opens the cash or discount details screen with
 * the ticket passed as a serializable extra.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.MyConsumeCashAdapter;
import cc.ralvifen.zlin.facilecity.adapter.MyConsumeDiscountAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.CashTicketBean;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

import zlin.base.DialogCallback;
import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 *
 * 消费券、我的消费券【代金券、优惠券】
 */
public class ConsumeActivity extends SectActivity {

	/**
	 * Both lists send row taps to itemClick, which tells them apart by action rather than by the
	 * parent view.
	 */
	@ViewInject(id = R.id.consume_cash_list, itemClick = "itemClick")
	CML_UP lv_cash;
	@ViewInject(id = R.id.consume_discount_list, itemClick = "itemClick")
	CML_UP lv_dis;
	@ViewInject(id = R.id.mine_consume_cash_ticket, click = "click")
	private ImageView btn_cash;
	@ViewInject(id = R.id.mine_consume_discount_ticket, click = "click")
	private ImageView btn_discount;
	
	/**
	 * Request path for the visible tab; it starts on the cash path to match the action that
	 * onCreate sets first.
	 */
	private String MY_TICKET = "cashticket/myTickets";
	
	private MyConsumeCashAdapter cashAdapter;
	private MyConsumeDiscountAdapter disAdapter;

	/**
	 * Holds the id of the selected tab button, not an index; it stays 0 until onCreate sets it,
	 * and 0 matches no case in the switches.
	 */
	private int action = 0;
	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout view, TextView tv, ImageView img,
								 int r) {
		super.initialHeader(back, title, right, view, tv, img, r);
		title.setText("消费券");
	}

	@Override
	public void onResume() {
		// Reloads on every resume with the current MY_TICKET, so returning from a details screen
		// refreshes whichever tab was last selected. Because onResume runs after onCreate, the
		// first load goes to the cash list.
		super.onResume();
		onLoadList(PingRequest.getMyTickets(getUser_2().getUserBean().getId(), null, "1",MY_TICKET));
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
		setContentView(R.layout.mine_menu_consume);
		// Must be set before the first onResume load, since configAdapter and writeCashTicketlist
		// pick their adapter from it.
		action = R.id.mine_consume_cash_ticket;
		cashAdapter = new MyConsumeCashAdapter(this, lv_cash,
				newListHeader(), newListFooter());
		lv_cash.setVisibility(View.VISIBLE);
		
		// Each list gets a header view from newListHeader, which is why itemClick subtracts one
		// from the row position.
		disAdapter = new MyConsumeDiscountAdapter(this, lv_dis, newListHeader(), newListFooter());
		
		btn_cash.setSelected(true);
		
				
	}

	@Override
	public void onLoad() {
	}

	public void click(View v) {
		// Shared handler for both tab buttons: it swaps the path, the selected state and the
		// visible list, then reloads. Clicking the tab that is already selected still reloads it.
		action = v.getId();
		switch (action) {
		case R.id.mine_consume_cash_ticket:
			MY_TICKET = "cashticket/myTickets"; 
			btn_cash.setSelected(true);
			btn_discount.setSelected(false);
			lv_cash.setVisibility(View.VISIBLE);
			lv_dis.setVisibility(View.GONE);
			break;
		case R.id.mine_consume_discount_ticket:
			MY_TICKET = "discountticket/myTickets"; 
			btn_cash.setSelected(false);
			btn_discount.setSelected(true);
			
			lv_cash.setVisibility(View.GONE);
			lv_dis.setVisibility(View.VISIBLE);
			break;
		
		}
		onLoadList(PingRequest.getMyTickets(getUser_2().getUserBean().getId(), null, "1", MY_TICKET));
	}

	// 加载数据
	public void onLoadList(Map<String, String> params) {
		// Runs before the post, so the target adapter is already cleared and given the new paging
		// parameters even when the response turns out empty.
		configAdapter();
		httpPost(params, true, new RootActivity.HttpCallback() {

			@Override
			public void callback(String json, boolean isSucceed) {
				// A null or "[]" response writes nothing, leaving the list as configAdapter
				// cleared it.
				if (json != null && !"[]".equals(json)) {
					JSONArray array = JSONHelper.formatSimpleArray(json);
					// A null from formatSimpleArray is treated as a session opened elsewhere: the
					// user is told the account was signed in from another place and is offered the
					// login screen, and no list is written.
					if (array == null) {
						showAlertDialog("您的账号在别的地方登录了", "重新登录", "取消",
								new DialogCallback() {
									@Override
									public void callback() {
										startActivity(MineLoginActivity.class);
									}
								});
						return;
					}
					TypeToken<List<CashTicketBean>> cToken = new TypeToken<List<CashTicketBean>>() {
					};
					List<CashTicketBean> listBeans = httpFormatListNoCorrect(
							json, cToken);
					writeCashTicketlist(listBeans);
				}
			}
		});
	}

	// 写入数据
	private void writeCashTicketlist(List<CashTicketBean> listBeans) {
		// Reads action when the response arrives, so the tickets go to whichever adapter matches
		// the tab selected at that moment.
		switch (action) {
		case R.id.mine_consume_cash_ticket:
			cashAdapter.setDatas(listBeans);
			break;
		case R.id.mine_consume_discount_ticket:
			disAdapter.setDatas(listBeans);
			break;
		}
	}

	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions count the list header, so position 1 maps to the first ticket at index 0;
		// if beyondPosition returns true, the tap ends with nothing opened.
		int index = position - 1;
		if (beyondPosition(parent, index))
			return;

		Intent intent = null;
		switch (action) {
		case R.id.mine_consume_cash_ticket:
			intent = new Intent(This, CashDetailsActivity.class);
			// The ticket travels under the key "BEAN", which DiscountDetailsActivity reads back
			// with getSerializableExtra.
			intent.putExtra("BEAN",
					(Serializable) cashAdapter.getDatas().get(index));
			break;
		case R.id.mine_consume_discount_ticket:
			intent = new Intent(This, DiscountDetailsActivity.class);
			intent.putExtra("BEAN",
					(Serializable) disAdapter.getDatas().get(index));
			break;
		}
		startActivity(intent);
	}

	public void configAdapter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Builds the same page-one request that onLoadList posts, so paging reuses the current
		// path and user id, and the adapter's old data is cleared before the setup.
		map = (HashMap<String, String>) PingRequest.getMyTickets(getUser_2().getUserBean().getId(), null, "1", MY_TICKET);

		switch (action) {
		case R.id.mine_consume_cash_ticket:
			cashAdapter.setDatas(null);
			cashAdapter.configPullDownParams(map, "pageNo", 1, 10);
			cashAdapter.configPullUpParams(map);
			// Pull-down and pull-up responses are parsed with httpFormatList, while the first load
			// uses httpFormatListNoCorrect after its own null-array check.
			cashAdapter.setOnPullDownListener(new RootAdapter.PullDownListener<CashTicketBean>() {
				@Override
				public List<CashTicketBean> update(String json) {
					TypeToken<List<CashTicketBean>> cToken = new TypeToken<List<CashTicketBean>>() {
					};
					List<CashTicketBean> listBeans = httpFormatList(json, cToken);
					return listBeans;
				}
			});
			cashAdapter.setOnPullUpListener(new RootAdapter.PullUpListener<CashTicketBean>() {
				@Override
				public List<CashTicketBean> update(String json) {
					TypeToken<List<CashTicketBean>> cToken = new TypeToken<List<CashTicketBean>>() {
					};
					List<CashTicketBean> listBeans = httpFormatList(json, cToken);
					return listBeans;
				}
			});
			break;
		case R.id.mine_consume_discount_ticket:
			// Repeats the cash setup on disAdapter; both adapters hold CashTicketBean items.
			disAdapter.setDatas(null);
			disAdapter.configPullDownParams(map, "pageNo", 1, 10);
			disAdapter.configPullUpParams(map);
			disAdapter.setOnPullDownListener(new RootAdapter.PullDownListener<CashTicketBean>() {
				@Override
				public List<CashTicketBean> update(String json) {
					TypeToken<List<CashTicketBean>> cToken = new TypeToken<List<CashTicketBean>>() {
					};
					List<CashTicketBean> listBeans = httpFormatList(json, cToken);
					return listBeans;
				}
			});
			disAdapter.setOnPullUpListener(new RootAdapter.PullUpListener<CashTicketBean>() {
				@Override
				public List<CashTicketBean> update(String json) {
					TypeToken<List<CashTicketBean>> cToken = new TypeToken<List<CashTicketBean>>() {
					};
					List<CashTicketBean> listBeans = httpFormatList(json, cToken);
					return listBeans;
				}
			});
			break;
		}
	}
}
