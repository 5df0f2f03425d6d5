/*
 * Shows attraction listings in four stacked lists, only one visible at a time: nearby spots
 * (lv_main1), hot spots (lv_main2), the logged-in user's orders (lv_main3) and keyword search
 * results (lv_main4), plus a search panel. A bottom radio group picks the list, and each tab's
 * handler fetches the first page while the adapters, set up by configAdapter, handle later paging.
 * The fields pid, params, isSearch and userBean are shared by the request builders, the paging
 * setup and the click handlers. Picking a new city sends the user to MainDistrictActivity; the
 * result replaces pid, empties the adapters, reconfigures paging and reloads whichever list was
 * showing.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.R;
import cc.ralvifen.zlin.facilecity.adapter.MineUserOrderListAdapter;
import cc.ralvifen.zlin.facilecity.adapter.TripListAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.MineUserOrderlistBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.custom.MineRadioGroup;
import cc.ralvifen.zlin.facilecity.util.Consts;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import zlin.base.DialogCallback;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

public class TripListActivity extends SectActivity {
	/**
	 * Search-result list; filled only after a search request returns a non-empty answer.
	 */
	@ViewInject(id = R.id.conn_list4, itemClick = "itemClick4")
	CML_UP lv_main4;
	@ViewInject(id = R.id.conn_list1, itemClick = "itemClick1")
	CML_UP lv_main1;
	@ViewInject(id = R.id.conn_list2, itemClick = "itemClick2")
	CML_UP lv_main2;
	/**
	 * Order list; the only one with a long-click handler, which cancels the pressed order.
	 */
	@ViewInject(id = R.id.conn_list3, itemClick = "itemClick3",itemLongClick="itemLongClick")
	CML_UP lv_main3;

	private EditText et_key;
	private Button bn_search;
	@ViewInject(id = R.id.conn_radiogroup)
	MineRadioGroup radiogroup_bottom;
	@ViewInject(id = R.id.lay_search)
	LinearLayout lay_search;
	private TextView tv_near;
	private TextView tv_place;
	Boolean hasProgress;
	private String cityName;

	/**
	 * While true, configAdapter skips the three tab adapters and configures only adapter4; the
	 * search button sets it and a city switch clears it.
	 */
	private boolean isSearch = false;
	/**
	 * Filter id sent with every nearby and search request; it comes from the launching intent and
	 * is replaced after a city switch.
	 */
	private String pid;

	private TripListAdapter adapter1;
	List<BaseListBean> list_datas1;
	private TripListAdapter adapter2;
	List<BaseListBean> list_datas2;
	private MineUserOrderListAdapter adapter3;
	/**
	 * Set when the order tab loads or its paging is configured; itemLongClick reads its id and
	 * session for the cancel request.
	 */
	UserBean userBean;
	List<BaseListBean> list_datas3;
	private TripListAdapter adapter4;
	List<BaseListBean> list_datas4;
	/**
	 * Last search query; it starts empty, so configAdapter leaves adapter4 unconfigured until a
	 * search has run.
	 */
	private Map<String, String> params = new HashMap<String, String>();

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
		// Push services start before the content view is set, so they run even though the layout
		// is not yet shown.
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());

		setContentView(R.layout.trip_list_layout);

		et_key = (EditText) findViewById(R.id.search_key);
		bn_search = (Button) findViewById(R.id.search_button);
		tv_near = (TextView) findViewById(R.id.search_near);
		tv_place = (TextView) findViewById(R.id.search_place);
		tv_near.setText("附近的景点");
		tv_place.setText(getUser_2().getAreaZone());
		// Snapshot of the area at creation; the search fallback compares it with the current area
		// and it is never refreshed here.
		cityName = getUser_2().getAreaZone();

		pid = getIntent().getStringExtra("pid");

		adapter1 = new TripListAdapter(this, lv_main1, newListHeader(),
				newListFooter());
		adapter2 = new TripListAdapter(this, lv_main2, newListHeader(),
				newListFooter());
		adapter3 = new MineUserOrderListAdapter(this, lv_main3,
				newListHeader(), newListFooter());
		adapter4 = new TripListAdapter(this, lv_main4, newListHeader(),
				newListFooter());
		// isSearch is still false, so this configures the nearby and hot adapters, and the order
		// adapter only if a user is logged in.
		this.configAdapter();
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout header, TextView header_city, ImageView header_search,
			int action) {
		title.setText("景点");
		header_search.setVisibility(View.VISIBLE);
		// Passes a fixed action of 3 to the base, whatever action came in.
		super.initialHeader(back, title, right, header, header_city,
				header_search, 3);
	}

	@Override
	public void onLoad() {

		((RadioButton) radiogroup_bottom.getChildAt(0)).setChecked(true);

	}

	/**
	 * Fetches the first page of nearby spots for the current city and pid; further pages come
	 * through adapter1's paging setup in configAdapter.
	 */
	public void onLoad_lv_main1() {

		this.httpPost(PingRequest.getallShopList(null,UserInfo.getCityId(),
				null, null, null, pid, "1", null, null,
				null, null, null, null, null, null), true,
				new HttpCallback() {
					@Override
					public void callback(String jsonObject, boolean onprogress) {
						// A null or "[]" answer returns early, so the list keeps whatever it
						// showed before.
						if ((jsonObject == null) || "[]".equals(jsonObject))
							return;
						try {
							TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
							};
							list_datas1 = httpFormatList(
									jsonObject.toString(), typeToken);

							// A parse failure is only logged, leaving adapter1's previous data in
							// place.
							wirteToTrip(adapter1, list_datas1);
						} catch (Exception e) {
							e.printStackTrace();
							Log.d("Error", "景点周边加载出错");
						}
					}
				});

	}

	/**
	 * Fetches the first page of hot spots and flattens their HTML fields to plain text before
	 * display.
	 */
	private void onLoad_lv_main2() {
		this.httpPost(PingRequest.getTrip_allHot("1"), true,
				new HttpCallback() {
					@Override
					public void callback(String jsonObject, boolean onprogress) {
						if ((jsonObject == null) || "[]".equals(jsonObject))
							return;
						TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
						};
						list_datas2 = httpFormatList(
								jsonObject.toString(), typeToken);
						// Html.fromHtml(...).toString() strips markup from the description and buy
						// notice, so the adapter gets plain strings.
						for (int i = 0; i < list_datas2.size(); i++) {

							list_datas2
									.get(i)
									.setDiscription(
											Html.fromHtml(
													list_datas2.get(i)
															.getDiscription())
													.toString());
							list_datas2.get(i).setBuyNotice(
									Html.fromHtml(
											list_datas2.get(i).getBuyNotice())
											.toString());
						}
						wirteToTrip(adapter2, list_datas2);
					}
				});
	}

	/**
	 * Loads the user's orders when logged in; otherwise offers a dialog that opens the login
	 * screen.
	 */
	private void onLoad_lv_main3() {
		if (getUser_2().isLogin()) {
			// Paging is configured again here so it carries the current session, since the user
			// may have logged in after the screen opened.
			configOrderAdapter();
			userBean = getUser_2().getUserBean();
			Map<String, String> users = PingRequest.getuserOrder(
					userBean.getId(), userBean.getId(), "1",
					userBean.getSessionId(), "4");
			this.httpPost(users, true, new HttpCallback() {
				@Override
				public void callback(String str, boolean onprogress) {
					// An empty or "[]" answer is handed to showLoginStatus; a status of 0 ends the
					// session locally and closes the screen.
					if ((str == null) || "[]".equals(str)) {
						showLoginStatus(str, new ThreadCallback() {
							@Override
							public void callback(int initBER) {
								if (initBER == 0) {
									loginFailed();
									finish();
								}
							}
						});
						return;
					}
					// A non-null result from formatSimpleObject is taken as a sign that the
					// session is in use elsewhere, so the list is not parsed and the user is asked
					// to log in again.
					JSONObject jsonArray = JSONHelper.formatSimpleObject(str);
					if (jsonArray != null) {
						showAlertDialog("您的账号在别的地方登录了", "重新登录", "取消",
								new DialogCallback() {
									@Override
									public void callback() {
										startActivity(MineLoginActivity.class);
									}
								});
						return;
					}
					TypeToken<List<MineUserOrderlistBean>> typeToken = new TypeToken<List<MineUserOrderlistBean>>() {
					};
					List<MineUserOrderlistBean> orderList_2 = httpFormatListNoCorrect(
							str, typeToken);
					writeOrderlist(orderList_2);
				}
			});
		} else {
			showAlertDialog("请登录之后再预订", "登录", "取消", new DialogCallback() {
				@Override
				public void callback() {
					startActivity(MineLoginActivity.class);
				}
			});
		}
	}

	private void wirteToTrip(TripListAdapter adapter,
			List<BaseListBean> listBeans) {
		adapter.setDatas(listBeans);
	}

	private void writeOrderlist(List<MineUserOrderlistBean> orderList_2) {
		this.adapter3.setDatas(orderList_2);

	}

	@Override
	public void initListener() {
		super.initListener();

		// Each tab case shows exactly one list, hides the search panel and loads that list; the
		// search tab only shows the panel and loads nothing.
		radiogroup_bottom
				.setOnCheckedChangeListener(new MineRadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(MineRadioGroup group,
							int checkedId) {
						switch (checkedId) {
						case R.id.movie_film_list_radio_arund:
							lv_main1.setVisibility(View.VISIBLE);
							lv_main2.setVisibility(View.GONE);
							lv_main3.setVisibility(View.GONE);
							lv_main4.setVisibility(View.GONE);
							lay_search.setVisibility(View.GONE);
							onLoad_lv_main1();
							break;
						case R.id.movie_film_list_radio_star:
							lv_main1.setVisibility(View.GONE);
							lv_main2.setVisibility(View.VISIBLE);
							lv_main3.setVisibility(View.GONE);
							lv_main4.setVisibility(View.GONE);
							lay_search.setVisibility(View.GONE);
							onLoad_lv_main2();
							break;
						case R.id.movie_film_list_radio_menu:
							lv_main1.setVisibility(View.GONE);
							lv_main2.setVisibility(View.GONE);
							lv_main3.setVisibility(View.VISIBLE);
							lv_main4.setVisibility(View.GONE);
							lay_search.setVisibility(View.GONE);
							onLoad_lv_main3();
							break;
						case R.id.movie_film_list_radio_search:
							lv_main1.setVisibility(View.GONE);
							lv_main2.setVisibility(View.GONE);
							lv_main3.setVisibility(View.GONE);
							lv_main4.setVisibility(View.GONE);
							lay_search.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
				});
		// Opens the nearby list without a tab, then clears the radio selection so no tab stays
		// highlighted.
		tv_near.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				lv_main1.setVisibility(View.VISIBLE);
				lv_main2.setVisibility(View.GONE);
				lv_main3.setVisibility(View.GONE);
				lv_main4.setVisibility(View.GONE);
				lay_search.setVisibility(View.GONE);
				onLoad_lv_main1();
				radiogroup_bottom.clearCheck();
			}
		});
		// Runs a keyword search for the current city and pid and shows the hits in lv_main4.
		bn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty key leaves searchInf null, so the request goes out without a keyword; a
				// key of only spaces passes the check and is sent as an empty string after
				// trimming.
				String searchInf = null;

				if (et_key.getText().toString() != null
						&& !et_key.getText().toString().equals("")) {
					searchInf = et_key.getText().toString().trim();
				}

				params = PingRequest.getallShopList(null,
						UserInfo.getCityId(), null, null, null,
						pid, "1", searchInf, null,
						null, null, null, null, null, null);
				// params and isSearch must be set before configAdapter, which reads both to set up
				// adapter4's paging on the same query.
				isSearch = true;
				configAdapter();
				httpPost(params, true,
						new HttpCallback() {

							@Override
							public void callback(String jsonObject,
									boolean onProgress) {
								if ((jsonObject == null)
										|| "[]".equals(jsonObject)) {

									// With no hits, if the area still matches the snapshot taken
									// in onCreate the nearby list is shown instead; after a city
									// switch the two differ and a no-results message appears.
									if (cityName.equals(getUser_2()
											.getAreaZone())) {
										lv_main1.setVisibility(View.VISIBLE);
										lv_main2.setVisibility(View.GONE);
										lv_main3.setVisibility(View.GONE);
										lv_main4.setVisibility(View.GONE);
										lay_search.setVisibility(View.GONE);
										onLoad_lv_main1();
										radiogroup_bottom.clearCheck();
									} else {
										showText("无查询结果！");
									}
									return;
								}
								// Hits switch the view to lv_main4 and clear the tab selection,
								// since no tab matches the search list.
								lv_main1.setVisibility(View.GONE);
								lv_main2.setVisibility(View.GONE);
								lv_main3.setVisibility(View.GONE);
								lv_main4.setVisibility(View.VISIBLE);
								lay_search.setVisibility(View.GONE);
								radiogroup_bottom.clearCheck();
								TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
								};
								list_datas4 = httpFormatList(
										jsonObject.toString(), typeToken);

								wirteToTrip(adapter4, list_datas4);
							}
						});
			}
		});

		tv_place.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the city picker; onActivityResult reacts to its result code, not to this
				// request code.
				Intent intent = new Intent(This, MainDistrictActivity.class);
				startActivityForResult(intent, Consts.for_request_number);
			}
		});

	}

	/**
	 * Shifts the clicked position down by one before indexing the adapter data, so position 1 maps
	 * to index 0; beyondPosition guards the shifted index.
	 */
	public void itemClick1(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		final int _position = position - 1;
		if (beyondPosition(arg0, _position))
			return;
		Intent intent = new Intent(This, DetailBaseExpressActivity_trip.class);

		intent.putExtra("BEAN", adapter1.getDatas().get(_position));
		// Each list of spots opens the same detail screen with action 6; only the source adapter
		// differs.
		intent.putExtra("ACTION", 6);

		startActivity(intent);
	}

	public void itemClick2(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		final int _position = position - 1;
		if (beyondPosition(arg0, _position))
			return;
		Intent intent = new Intent(This, DetailBaseExpressActivity_trip.class);

		intent.putExtra("BEAN", adapter2.getDatas().get(_position));
		intent.putExtra("ACTION", 6);
		startActivity(intent);
	}

	public void itemClick3(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		int _position = position - 1;
		if (beyondPosition(arg0, _position))
			return;
		Intent intent = new Intent(This, MineUserOrderDetailActivity.class);
		intent.putExtra("BEAN", adapter3.getDatas().get(_position));
		// The order detail screen gets the order bean and the id of the trip-order tab as its
		// action.
		intent.putExtra("action", R.id.mine_order_trip);
		startActivity(intent);

	}

	public void itemClick4(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		final int _position = position - 1;
		if (beyondPosition(arg0, _position))
			return;
		Intent intent = new Intent(This, DetailBaseExpressActivity_trip.class);
		intent.putExtra("BEAN", adapter4.getDatas().get(_position));
		intent.putExtra("ACTION", 6);

		startActivity(intent);
	}

	/**
	 * Asks before cancelling the pressed order, sends the cancel request with userBean's session,
	 * and removes the row only if showLoginStatus reports a non-zero status.
	 */
	public void itemLongClick(AdapterView<?> arg0, View arg1,
			final int position, long arg3) {
		final int _position = position - 1;
		if (beyondPosition(arg0, _position))
			return;
		showAlertDialog("删除该订单?", "删除","取消", new DialogCallback() {

			@Override
			public void callback() {
				final MineUserOrderlistBean mineUserOrder = adapter3.getDatas()
						.get(_position);
				Map<String, String> users = PingRequest.getCancleOrder(
						userBean.getId(), userBean.getId(),
						userBean.getSessionId(), mineUserOrder.getId(), "4");
				httpPost(users, true, new HttpCallback() {

					@Override
					public void callback(String str, boolean onProgress) {
						showLoginStatus(str, new ThreadCallback() {

							@Override
							public void callback(int initBER) {
								if (initBER == 0) {
									return;
								}
								// Removes by the index captured at long-press, then redraws the
								// list.
								adapter3.getDatas().remove(_position);
								adapter3.notifyDataSetChanged();

							}
						});
					}
				});
			}
		});

	}

	/**
	 * Sets up the order list's paging for the logged-in user: at init, and again before each load of
	 * the order tab, since the user may log in after the screen opened.
	 */
	private void configOrderAdapter() {
		if (getUser_2().isLogin()) {
			userBean = getUser_2().getUserBean();
			adapter3.configPullDownParams(PingRequest.getuserOrder(
					userBean.getId(), userBean.getId(), "1",
					userBean.getSessionId(), "4"), "pageNo", 1,
					10);
			adapter3.configPullUpParams(PingRequest.getuserOrder(
					userBean.getId(), userBean.getId(), "1",
					userBean.getSessionId(), "4"));
			adapter3.setOnPullDownListener(new RootAdapter.PullDownListener<MineUserOrderlistBean>() {

				@Override
				public List<MineUserOrderlistBean> update(String jsonArray) {
					TypeToken<List<MineUserOrderlistBean>> typeToken = new TypeToken<List<MineUserOrderlistBean>>() {
					};
					return httpFormatList(jsonArray, typeToken);
				}
			});
			adapter3.setOnPullUpListener(new RootAdapter.PullUpListener<MineUserOrderlistBean>() {
				@Override
				public List<MineUserOrderlistBean> update(String jsonArray) {
					TypeToken<List<MineUserOrderlistBean>> typeToken = new TypeToken<List<MineUserOrderlistBean>>() {
					};
					return httpFormatList(jsonArray, typeToken);
				}
			});
		}
	}

	/**
	 * Gives each adapter its request parameters, paging key "pageNo" with first page 1, and
	 * pull-down and pull-up parsers that turn the JSON into beans.
	 */
	public void configAdapter() {
		if (!isSearch) {
			// The pull-down and pull-up requests repeat the first-page request, built from the
			// current city and pid at the time of this call.
			adapter1.configPullDownParams(PingRequest
					.getallShopList(null,UserInfo.getCityId(),
							null, null, null, pid, "1", null, null,
							null, null, null, null, null, null), "pageNo", 1,
					10);
			adapter1.configPullUpParams(PingRequest.getallShopList(null,UserInfo.getCityId(),
					null, null, null, pid, "1", null, null,
					null, null, null, null, null, null));
			adapter1.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {

				@Override
				public List<BaseListBean> update(String jsonArray) {
					TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(jsonArray, typeToken);
				}
			});
			adapter1.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
				@Override
				public List<BaseListBean> update(String jsonArray) {
					TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(jsonArray, typeToken);
				}
			});
			adapter2.configPullDownParams(PingRequest.getTrip_allHot("1"),
					"pageNo", 1, 10);
			adapter2.configPullUpParams(PingRequest.getTrip_allHot("1"));
			adapter2.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {

				@Override
				public List<BaseListBean> update(String jsonArray) {
					TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(jsonArray, typeToken);
				}
			});
			adapter2.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
				@Override
				public List<BaseListBean> update(String jsonArray) {
					TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(jsonArray, typeToken);
				}
			});

			// The order adapter is configured only here and before each order tab load, and only
			// for a logged-in user.
			configOrderAdapter();
		}
		// adapter4 is configured only once a search has stored params and isSearch is set.
		if (params.size() > 0 && isSearch) {
			adapter4.configPullDownParams(params, "pageNo", 1,
					10);
			adapter4.configPullUpParams(params);
			adapter4.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {

				@Override
				public List<BaseListBean> update(String jsonArray) {
					TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(jsonArray, typeToken);
				}
			});
			adapter4.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
				@Override
				public List<BaseListBean> update(String jsonArray) {
					TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(jsonArray, typeToken);
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Logs each touch that reaches the activity, then leaves handling to the base class.
		Log.d("test", "aaa");
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful city switch does anything; other results go straight to the base
		// class.
		if (resultCode == Consts.for_result_switch_city_success) {
			tv_place.setText(getUser_2().getAreaZone());

			httpPost(PingRequest.getAllShopGrid("3"), true,
					new HttpCallback() {

						@Override
						public void callback(String jsonArray,
								boolean onProgress) {
							// A null answer returns early, so pid, adapters and paging stay as
							// they were.
							if (jsonArray == null) {
								return;
							}

							TypeToken<List<BaseGridBean>> typeToken = new TypeToken<List<BaseGridBean>>() {
							};
							List<BaseGridBean> listBeans = httpFormatList(
									jsonArray, typeToken);
							// The second grid entry (景点, as JourneyActivity and MainActivity pass
							// it) becomes the new pid, so every later nearby request and search in
							// this screen is scoped to it. A shorter grid list keeps the current pid.
							if (null != listBeans && listBeans.size() > 1) {
								pid = listBeans.get(1).getId();
							}
							// Clearing data and init flags on the three tab adapters makes the
							// lists start fresh for the new city; adapter4 is left as it is.
							adapter1.setDatas(null);
							adapter1.setInit(false);
							adapter2.setDatas(null);
							adapter2.setInit(false);
							adapter3.setDatas(null);
							adapter3.setInit(false);
							// isSearch is cleared so configAdapter reconfigures the tab adapters
							// with the new city and pid.
							isSearch=false;
							configAdapter();
							int checkedId=radiogroup_bottom.getCheckedRadioButtonId();
							// Clearing first lets the re-selection count as a change, so the tab's
							// listener runs again and reloads with the new pid.
							radiogroup_bottom.clearCheck();
							if (checkedId != -1) {
								radiogroup_bottom.getRadioButtonById(checkedId).performClick();
							} else if (lv_main1.getVisibility() == View.VISIBLE) {
								onLoad_lv_main1();
							}

						}
					});

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
