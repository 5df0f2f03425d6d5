/*
 * Lists cash tickets (action 12) or discount tickets (action 15) under three tabs: all tickets,
 * the user's own tickets, and an all-tickets request filtered by "1" and the user id.
 * initialHeader reads ACTION and picks the title and the two request paths. onCreate builds the
 * adapter for that action and listens to the tabs, each of which sets adapterFlag and reloads.
 * onLoadList rebuilds the pull parameters through configAdapter, clears the rows and posts the
 * first request, then stamps each returned bean with the current adapterFlag. Tapping a row opens
 * CashTicketDetailActivity with the bean, the flag and the action.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.MyConsumeCashAdapter;
import cc.ralvifen.zlin.facilecity.adapter.PopCashAdapter;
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

public class CashTicketListActivity extends SectActivity {
	/**
	 * Used only when action is 12; adapter below is used only when action is 15, and each switch
	 * on action picks one of the two.
	 */
	private MyConsumeCashAdapter cashAdapter;
	// 数据源
	PopCashAdapter adapter;
	// 全部/可用/领取
	RadioGroup group;
	// 数据源填充列表
	@ViewInject(id = R.id.ticket_list, itemClick = "itemClick")
	CML_UP lv_main;
	// 请求参数
	private Map<String, String> params;
	/**
	 * Current tab: 0 is all tickets, 1 is the filtered all-tickets request, 2 is the user's own
	 * tickets. The value is copied into each loaded bean and passed to the detail screen.
	 */
	private int adapterFlag = 0;
	/**
	 * Relative paths for the all-tickets and my-tickets requests, set from action in initialHeader
	 * and left empty for any other action.
	 */
	private String ALL_TICKETS = "";
	private String MY_TICKET = "";
	private int action;
	@Override
	public void onResume() {
		super.onResume();
		// Only the my-tickets tab is fetched again each time the screen returns to the front; the
		// other tabs keep their rows.
		if (getUser_2().isLogin() && adapterFlag == 2) {
			onLoadList(PingRequest.getMyTickets(getUser_2().getUserBean()
					.getId(), null, "1", MY_TICKET));
		}

		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search,
			final int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		// This screen reads "ACTION" in capitals, while the detail screen it opens reads "action".
		action = getIntent().getIntExtra("ACTION", 0 );
		switch (action) {
			case 12:
				title.setText("现金券");
				MY_TICKET = "cashticket/myTickets";
				ALL_TICKETS = "cashticket/allTickets";
				break;
			case 15:
				title.setText("优惠券");
				MY_TICKET = "discountticket/myTickets";
				ALL_TICKETS = "discountticket/allTickets";
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		// 选择module xml
		this.setContentView(R.layout.cash_ticket);

		// Depends on action already holding the value read in initialHeader; for any value other
		// than 12 or 15, no adapter is created.
		switch (action) {
			case 12:
				cashAdapter = new MyConsumeCashAdapter(this, lv_main,
						newListHeader(), newListFooter());
				break;
			case 15:
				adapter = new PopCashAdapter(this, lv_main,
						newListHeader(), newListFooter(), getUser_2().getUserBean().getId(), action);
				break;
		}

		group = (RadioGroup) findViewById(R.id.float_in_layout_radiogroup_title);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab sets adapterFlag before loading, because onLoadList and configAdapter
				// read it to choose the request and tag the beans.
				switch (checkedId) {
				case R.id.float_in_layout_radio_left:
					adapterFlag = 0;
					onLoadList(PingRequest.getAllTickets(null, null, null, "1", ALL_TICKETS));
					break;
				case R.id.float_in_layout_radio_mid:
					adapterFlag = 2;
					onLoadList_2();
					break;
				case R.id.float_in_layout_radio_right:
					adapterFlag = 1;
					// Same all-tickets path as the first tab, with "1" and the user's id as the
					// second and third arguments.
					onLoadList(PingRequest.getAllTickets(null, "1", getUser_2().getUserBean().getId(), "1", ALL_TICKETS));
					break;
				}
			}
		});

	}

	@Override
	public void onLoad() {
		// The first load uses the same arguments as the first tab, matching adapterFlag's initial
		// 0.
		params = PingRequest.getAllTickets(null, null, null, "1", ALL_TICKETS);
		onLoadList(params);
	}

	public void onLoadList(Map<String, String> params) {
		// Pull parameters and listeners are rebuilt first so later pulls follow the current tab.
		// The rows are then cleared so the previous tab's rows are not shown while waiting.
		configAdapter();
		switch (action) {
			case 12:
				cashAdapter.setDatas(null);
				break;
			case 15:
				adapter.setDatas(null);
				break;
		}
		
		httpPost(params, true, new RootActivity.HttpCallback() {
			@Override
			public void callback(String value, boolean encrypt) {
				// On a null reply or "[]", the list stays empty after the clear above.
				if (value == null || "[]".equals(value)) {
					return;
				}
				// A null result from formatSimpleArray is taken to mean the account logged in
				// elsewhere, so the user is asked to log in again.
				JSONArray jsonArray = JSONHelper.formatSimpleArray(value);
				if (jsonArray != null) {
					TypeToken<List<CashTicketBean>> typeToken = new TypeToken<List<CashTicketBean>>() {
					};
					// The beans are parsed from the raw reply and tagged with adapterFlag as it
					// stands when the reply arrives.
					List<CashTicketBean> cashTicketBean = httpFormatListNoCorrect(value, typeToken);
					 for (CashTicketBean cashTicketBean2 : cashTicketBean) {
					 cashTicketBean2.setAdapterFlag(adapterFlag);
					}
					writeCashTicketlist(cashTicketBean);
				} else {
					showAlertDialog("您的账号在别的地方登录了", "重新登录", "取消",
							new DialogCallback() {
								@Override
								public void callback() {
									startActivity(MineLoginActivity.class);
								}
							});
				}
			}
		});
	}
	
	private void onLoadList_2() {
		// A guest choosing the my-tickets tab gets a login prompt instead of a request, and the
		// list keeps its current rows.
		if (getUser_2().isLogin()) {
			onLoadList(PingRequest.getMyTickets(getUser_2().getUserBean()
					.getId(), null, "1", MY_TICKET));
		} else {
			showAlertDialog("请登录之后再查看", "登录", "取消", new DialogCallback() {
				@Override
				public void callback() {
					startActivity(MineLoginActivity.class);
				}
			});
		}
	}

	/**
	 * Hands the parsed list to whichever adapter matches action.
	 */
	private void writeCashTicketlist(List<CashTicketBean> listBeans) {
		switch (action) {
			case 12:
				cashAdapter.setDatas(listBeans);
				break;
			case 15:
				adapter.setDatas(listBeans);
				break;
		}
	}

	/**
	 * 拉起 | 拉下请求参数配置
	 */
	public void configAdapter() {
		// Picks the same request the current tab uses; for example, adapterFlag 2 gives the
		// my-tickets path with the user id.
		Map<String, String> params = new HashMap<String, String>();
		if (adapterFlag == 0) {
			params = PingRequest.getAllTickets(null, null, null, "1", ALL_TICKETS);
		} else {
			if (adapterFlag == 1) {
				params = PingRequest.getAllTickets(null, "1", getUser_2().getUserBean().getId(), "1", ALL_TICKETS);
			} else {
				params = PingRequest.getMyTickets(getUser_2().getUserBean().getId(), null, "1", MY_TICKET);
			}
		}
		switch (action) {
			case 12:
				// Both pull directions start from the parameters of the current tab.
				cashAdapter.configPullDownParams(params, "pageNo", 1, 10);// 下拉刷新，页码变为1
				cashAdapter.configPullUpParams(params);// 上拉加载更多
				// Pulled pages are tagged with adapterFlag like the first page, so rows from later
				// pages carry the same tab value.
				cashAdapter.setOnPullDownListener(new RootAdapter.PullDownListener<CashTicketBean>() {
					@Override
					public List<CashTicketBean> update(String value) {
						TypeToken<List<CashTicketBean>> typeToken = new TypeToken<List<CashTicketBean>>() {
						};
						List<CashTicketBean> list = httpFormatList(value, typeToken);
						for (CashTicketBean cashTicketBean : list) {
							cashTicketBean.setAdapterFlag(adapterFlag);
						}
						return list;
					}
				});
			
				cashAdapter.setOnPullUpListener(new RootAdapter.PullUpListener<CashTicketBean>() {
					@Override
					public List<CashTicketBean> update(String value) {
						TypeToken<List<CashTicketBean>> typeToken = new TypeToken<List<CashTicketBean>>() {
						};
						List<CashTicketBean> list = httpFormatList(value, typeToken);
						for (CashTicketBean cashTicketBean : list) {
							cashTicketBean.setAdapterFlag(adapterFlag);
						}
						return list;
					}
				});
				break;
			case 15:
				// Same setup as the cash branch, applied to the discount adapter.
				adapter.configPullDownParams(params, "pageNo", 1, 10);// 下拉刷新，页码变为1
				adapter.configPullUpParams(params);// 上拉加载更多
				adapter.setOnPullDownListener(new RootAdapter.PullDownListener<CashTicketBean>() {
					@Override
					public List<CashTicketBean> update(String value) {
						TypeToken<List<CashTicketBean>> typeToken = new TypeToken<List<CashTicketBean>>() {
						};
						List<CashTicketBean> list = httpFormatList(value, typeToken);
						for (CashTicketBean cashTicketBean : list) {
							cashTicketBean.setAdapterFlag(adapterFlag);
						}
						return list;
					}
				});
			
				adapter.setOnPullUpListener(new RootAdapter.PullUpListener<CashTicketBean>() {
					@Override
					public List<CashTicketBean> update(String value) {
						TypeToken<List<CashTicketBean>> typeToken = new TypeToken<List<CashTicketBean>>() {
						};
						List<CashTicketBean> list = httpFormatList(value, typeToken);
						for (CashTicketBean cashTicketBean : list) {
							cashTicketBean.setAdapterFlag(adapterFlag);
						}
						return list;
					}
				});
				break;
		}
	}

	/**
	 * 列表项点击，打开券详情
	 */
	public void itemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions count the list header, so position 1 is the first ticket at data index 0.
		// When beyondPosition returns true, the click is ignored.
		if (beyondPosition(parent, position - 1)) {
			return;
		}
		Intent intent = new Intent(This, CashTicketDetailActivity.class);
		switch (action) {
			case 12:
				intent.putExtra("BEAN",
						(Serializable) cashAdapter.getDatas().get(position - 1));
				break;
			case 15:
				intent.putExtra("BEAN", (Serializable) adapter.getDatas().get(position - 1));
				break;
		}

		// The detail screen reads these to hide the claim button for flag 2 and to choose its
		// title and claim path.
		intent.putExtra("adapterFlag", adapterFlag);
		intent.putExtra("action", action);
		startActivity(intent);
	}
}
