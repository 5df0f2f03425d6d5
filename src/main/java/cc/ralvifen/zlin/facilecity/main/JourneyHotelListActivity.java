/*
 * Hotel booking screen with a bottom tab group that swaps between a nearby hotel list, a second
 * hotel list requested with an extra "2" argument, the user's hotel orders and a search panel
 * whose results show in a fourth list. Each tab change shows one view, hides the rest and posts a
 * request through httpPost; the callback parses the JSON with a Gson TypeToken and hands the list
 * to that view's adapter. configAdapter separately gives each adapter the request maps and parsers
 * for pull-down refresh and pull-up paging, so it needs the adapters built in onCreate first. The
 * callbacks share the fields pid, isSearch, params and userBean, and a city switch from the
 * district picker may replace pid, empties the tab lists and reruns the current tab.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.R;
import cc.ralvifen.zlin.facilecity.adapter.HotelListAdapter;
import cc.ralvifen.zlin.facilecity.adapter.MineUserOrderListAdapter;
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

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import zlin.base.DialogCallback;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

public class JourneyHotelListActivity extends SectActivity {

	/**
	 * Spinner entries for the star filter; index 0 is a placeholder prompt, so positions 1 to 5
	 * hold the star strings "1" to "5" that the search request sends.
	 */
	String[] star = new String[] { "-选择星级-", "1", "2", "3", "4", "5" };
	private Button bn_search;
	private EditText et_min_price;
	private EditText et_max_price;
	private EditText et_key;
	private Spinner sp_star;
	private ImageView iv_star;
	private RelativeLayout rl_star;
	private ImageView iv_price;
	private RelativeLayout rl_price;
	private TextView tv_near;
	/**
	 * adapter1, adapter2 and adapter4 hold hotel rows for lv_main1, lv_main2 and lv_main4;
	 * adapter3 holds order rows for lv_main3.
	 */
	private HotelListAdapter adapter1;
	private HotelListAdapter adapter2;
	private MineUserOrderListAdapter adapter3;
	private HotelListAdapter adapter4;
	private ArrayAdapter<String> adapter5;
	/**
	 * Read from the starting Intent under "pid" and placed in every hotel request; replaced by the
	 * first grid entry's id after a city switch.
	 */
	private String pid;
	/**
	 * Set true by the search button and reset to false after a city switch; while true,
	 * configAdapter leaves adapters 1 to 3 untouched and only reconfigures adapter4.
	 */
	private boolean isSearch = false;
	private TextView tv_place;
	/**
	 * Area zone captured once in onCreate; a search with no results compares it with the current
	 * zone to tell whether the city has changed since the screen opened.
	 */
	private String cityName;
	/**
	 * Last search request map; it stays empty until the first search, which keeps configAdapter
	 * from configuring adapter4 before then.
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
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		this.setContentView(R.layout.journey_hotel_list_layout);
		tv_near = (TextView) findViewById(R.id.search_near);
		rl_price = (RelativeLayout) findViewById(R.id.rl_price);
		iv_price = (ImageView) findViewById(R.id.iv_price);
		et_min_price = (EditText) findViewById(R.id.search_min_price);
		et_max_price = (EditText) findViewById(R.id.search_max_price);
		et_key = (EditText) findViewById(R.id.search_key);
		rl_star = (RelativeLayout) findViewById(R.id.rl_star);
		iv_star = (ImageView) findViewById(R.id.iv_star);
		sp_star = (Spinner) findViewById(R.id.search_star);
		bn_search = (Button) findViewById(R.id.search_button);
		tv_place = (TextView) findViewById(R.id.search_place);

		tv_near.setText("附近的酒店");
		rl_price.setVisibility(View.VISIBLE);
		iv_price.setVisibility(View.VISIBLE);
		rl_star.setVisibility(View.VISIBLE);
		iv_star.setVisibility(View.VISIBLE);
		tv_place.setText(getUser_2().getAreaZone());
		cityName = getUser_2().getAreaZone();
		pid = getIntent().getStringExtra("pid");
		// lv_main1 to lv_main4 are the @ViewInject fields, read here after setContentView; each
		// adapter gets its own header and footer rows, which is why the item click handlers
		// subtract one from the position.
		adapter1 = new HotelListAdapter(this, lv_main1, newListHeader(),
				newListFooter());
		adapter2 = new HotelListAdapter(this, lv_main2, newListHeader(),
				newListFooter());
		adapter3 = new MineUserOrderListAdapter(this, lv_main3, newListHeader(),
				newListFooter());
		adapter4 = new HotelListAdapter(this, lv_main4, newListHeader(),
				newListFooter());

		// Runs last because it configures the adapters created just above; with isSearch false and
		// params empty it sets up only the three tab lists.
		configAdapter();
	}

	/**
	 * 布局内容
	 */
	@Override
	protected void initialHeader(Button bn_left, Button bn_middle, Button bn_right, LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		bn_middle.setText("酒店预定");
		search.setVisibility(View.VISIBLE);
		// The searchType argument is not forwarded; 3 is always passed to the base header.
		super.initialHeader(bn_left, bn_middle, bn_right, layout, city, search, 3);
	}

	/**
	 * 初次加载,默认选中第一个标签
	 */
	@Override
	public void onLoad() {
		((RadioButton) radiogroup_bottom.getChildAt(0)).setChecked(true);
	}

	/**
	 * 初始化星级
	 */
	public void onLoad_sp_city() {
		// Builds a fresh ArrayAdapter over star each time the search tab is chosen.
		adapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, star);
		adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_star.setAdapter(adapter5);
	}

	/**
	 * 加载附近
	 */
	public void onLoad_lv_main1() {

		// Loads page 1 of nearby hotels for the current city id and pid; a null reply or the
		// literal "[]" leaves the list as it was.
		httpPost(
				PingRequest.getallShopList(null, UserInfo.getCityId(), null, null, null, pid, "1", null, null, null,
						null, null, null, null, null),
				true, new HttpCallback() {

					@Override
					public void callback(String json, boolean result) {
						if (null != json && !"[]".equals(json)) {
							TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
							};
							list_datas1 = httpFormatList(json, token);
							wirteToHotel(adapter1, list_datas1);
						}
					}
				});

	}

	private void onLoad_lv_main2() {
		// Same request as the nearby list except the eleventh argument is "2"; results go to
		// list_datas2 and adapter2.
		httpPost(
				PingRequest.getallShopList(null, UserInfo.getCityId(), null, null, null, pid, "1", null, null, null, "2",
						null, null, null, null),
				true, new HttpCallback() {
					@Override
					public void callback(String json, boolean result) {
						if (null != json && !"[]".equals(json)) {
							TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
							};
							list_datas2 = httpFormatList(json.toString(), token);
							wirteToHotel(adapter2, list_datas2);
						}
					}
				});

	}

	/**
	 * 加载用户订单
	 */
	private void onLoad_lv_main3() {
		// A logged-out user gets a dialog leading to MineLoginActivity and no request is sent.
		if (getUser_2().isLogin()) {
			// Reconfigured on each visit so paging uses the user and session that are current now.
			configOrderAdapter();
			userBean = getUser_2().getUserBean();
			Map<String, String> params = PingRequest.getuserOrder(userBean.getId(), userBean.getId(), "1",
					userBean.getSessionId(), "6");
			httpPost(params, true, new HttpCallback() {
				@Override
				public void callback(String json, boolean result) {
					if (null != json && !"[]".equals(json)) {
						// When JSONHelper.formatSimpleObject returns an object, the reply is not
						// treated as an order list but as the account being signed in elsewhere,
						// and the user is offered a fresh login.
						JSONObject obj = JSONHelper.formatSimpleObject(json);
						if (null != obj) {
							showAlertDialog("您的账号在别的地方登录了", "重新登录", "取消", new DialogCallback() {

								@Override
								public void callback() {
									startActivity(MineLoginActivity.class);
								}
							});
						} else {
							TypeToken<List<MineUserOrderlistBean>> token = new TypeToken<List<MineUserOrderlistBean>>() {
							};
							// Any other non-empty reply is parsed as the order list with
							// httpFormatListNoCorrect and shown through adapter3.
							List<MineUserOrderlistBean> orderBeans = httpFormatListNoCorrect(json, token);
							writeOrderlist(orderBeans);
						}
					} else {
						// For a null or "[]" reply, showLoginStatus supplies an error code; code 0
						// calls loginFailed and closes this screen.
						showLoginStatus(json, new ThreadCallback() {
							@Override
							public void callback(int errorCode) {
								if (errorCode == 0) {
									loginFailed();
									finish();
								}
							}
						});
					}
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

	/**
	 * Current user, assigned in init, onLoad_lv_main3 and configOrderAdapter; itemLongClick reads
	 * it to build the cancel request.
	 */
	UserBean userBean;

	private void wirteToHotel(HotelListAdapter adapter, List<BaseListBean> listBeans) {
		adapter.setDatas(listBeans);
	}

	@Override
	public void initListener() {
		super.initListener();
		// Each tab shows exactly one of lv_main1 to lv_main3 or the search panel and starts its
		// load; lv_main4 is made visible only by a search that returns results.
		radiogroup_bottom.setOnCheckedChangeListener(new MineRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MineRadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.movie_film_list_radio_near:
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
					// The search tab sends no request; it only fills the star spinner, and the
					// search itself waits for bn_search.
					onLoad_sp_city();
					break;
				default:
					break;
				}
			}
		});

		tv_near.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv_main1.setVisibility(View.VISIBLE);
				lv_main2.setVisibility(View.GONE);
				lv_main3.setVisibility(View.GONE);
				lv_main4.setVisibility(View.GONE);
				lay_search.setVisibility(View.GONE);
				onLoad_lv_main1();
				// Shows the nearby list like the first tab but leaves no tab checked afterwards.
				radiogroup_bottom.clearCheck();
			}
		});
		bn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String hotelStar = null;// 查询条件
				String maxRate = null;// 查询条件
				String minRate = null;// 查询条件
				String key = null;// 查询条件
				// 判断查询条件是否为空
				if (sp_star.getSelectedItemPosition() - 1 >= 0) {
					// Position 0 is the placeholder, so only positions 1 to 5 set a star; choosing
					// "4" at position 4 gives 4 - 1 = 3 >= 0 and hotelStar "4".
					hotelStar = sp_star.getSelectedItem().toString();
				}
				if ((et_max_price.getText().toString() != null) && !et_max_price.getText().toString().equals("")) {
					// Empty price and key fields stay null so the request leaves that condition
					// out; the emptiness check runs before trim.
					maxRate = et_max_price.getText().toString().trim();
				}
				if (et_min_price.getText().toString() != null && !et_min_price.getText().toString().equals("")) {
					minRate = et_min_price.getText().toString().trim();
				}
				if (et_key.getText().toString() != null && !et_key.getText().toString().equals("")) {
					key = et_key.getText().toString().trim();
				}
				// Extends the nearby request with key, hotelStar, "2", minRate and maxRate in
				// their argument slots; the map is kept in params so adapter4's paging repeats the
				// same search.
				params = PingRequest.getallShopList(null, UserInfo.getCityId(), null, null, null, pid, "1", key, null,
						hotelStar, "2", null, minRate, maxRate, null);
				// isSearch must be set before configAdapter so that only adapter4 is reconfigured,
				// now with the new params.
				isSearch = true;
				configAdapter();
				// 查询
				httpPost(params, true, new HttpCallback() {
					@Override
					public void callback(String json, boolean result) {
						// Results replace whatever was shown, appear in lv_main4 and leave no tab
						// checked.
						if (null != json && !"[]".equals(json)) {
							lv_main1.setVisibility(View.GONE);
							lv_main2.setVisibility(View.GONE);
							lv_main3.setVisibility(View.GONE);
							lv_main4.setVisibility(View.VISIBLE);
							lay_search.setVisibility(View.GONE);
							radiogroup_bottom.clearCheck();

							TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
							};
							list_datas4 = httpFormatList(json.toString(), token);
							wirteToHotel(adapter4, list_datas4);
						} else {
							// With no results, a city changed since onCreate makes the screen fall
							// back to the new city's nearby list; an unchanged city only shows a
							// toast that nothing was found.
							if (!cityName.equals(getUser_2().getAreaZone())) {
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
						}

					}
				});
			}
		});

		tv_place.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(JourneyHotelListActivity.this, MainDistrictActivity.class);
				// The picker's answer comes back through onActivityResult, which acts only on
				// Consts.for_result_switch_city_success.
				startActivityForResult(i, Consts.for_request_number);
			}
		});

	}

	/**
	 * Lists last written by the tab and search callbacks.
	 */
	List<BaseListBean> list_datas1;
	List<BaseListBean> list_datas2;
	List<BaseListBean> list_datas3;
	List<BaseListBean> list_datas4;
	/**
	 * afinal's ViewInject binds each list to its layout id and names the method called on item
	 * click; lv_main3 also names itemLongClick.
	 */
	@ViewInject(id = R.id.conn_list1, itemClick = "itemClick1")
	CML_UP lv_main1;
	@ViewInject(id = R.id.conn_list2, itemClick = "itemClick2")
	CML_UP lv_main2;
	@ViewInject(id = R.id.conn_list3, itemClick = "itemClick3", itemLongClick = "itemLongClick")
	CML_UP lv_main3;
	@ViewInject(id = R.id.conn_list4, itemClick = "itemClick4")
	CML_UP lv_main4;
	@ViewInject(id = R.id.conn_radiogroup)
	MineRadioGroup radiogroup_bottom;
	@ViewInject(id = R.id.lay_search)
	LinearLayout lay_search;

	/**
	 * Each list has a header row, so the first data row arrives as position 1 and becomes index 0;
	 * when beyondPosition returns true the tap does nothing, otherwise the bean opens the hotel
	 * detail screen with ACTION 5 and an empty startDate.
	 */
	public void itemClick1(AdapterView<?> parent, View view, int position, long id) {
		position -= 1;
		if (beyondPosition(parent, position)) {
		} else {
			Intent intent = new Intent(this, DetailBaseExpressActivity_hotel.class);
			intent.putExtra("BEAN", (Serializable) adapter1.getDatas().get(position));
			intent.putExtra("ACTION", 5);
			intent.putExtra("startDate", "");
			startActivity(intent);
		}

	}

	/**
	 * Same handling as itemClick1, reading the bean from adapter2.
	 */
	public void itemClick2(AdapterView<?> parent, View view, int position, long id) {
		position -= 1;
		if (beyondPosition(parent, position)) {
		} else {
			Intent intent = new Intent(this, DetailBaseExpressActivity_hotel.class);
			intent.putExtra("BEAN", (Serializable) adapter2.getDatas().get(position));
			intent.putExtra("ACTION", 5);
			intent.putExtra("startDate", "");
			startActivity(intent);
		}

	}

	// conn_list4 (search results) names this handler in its @ViewInject; it was missing, so a found hotel could not be opened.
	public void itemClick4(AdapterView<?> parent, View view, int position, long id) {
		// Same handling as itemClick1, reading the bean from adapter4, which holds the latest
		// search results.
		position -= 1;
		if (beyondPosition(parent, position)) {
		} else {
			Intent intent = new Intent(this, DetailBaseExpressActivity_hotel.class);
			intent.putExtra("BEAN", (Serializable) adapter4.getDatas().get(position));
			intent.putExtra("ACTION", 5);
			intent.putExtra("startDate", "");
			startActivity(intent);
		}

	}

	public void itemClick3(AdapterView<?> parent, View view, int position, long id) {
		position -= 1;
		if (beyondPosition(parent, position)) {
		} else {
			// Opens the order detail screen with the order bean and R.id.mine_order_hotel under
			// "action".
			Intent intent = new Intent(this, MineUserOrderDetailActivity.class);
			intent.putExtra("BEAN", (Serializable) adapter3.getDatas().get(position));
			intent.putExtra("action", R.id.mine_order_hotel);
			startActivity(intent);
		}

	}

	public void itemLongClick(AdapterView<?> parent, View v, int position, long id) {
		position -= 1;
		if (beyondPosition(parent, position)) {
		} else {
			// Copied to a final local so the dialog and request callbacks can still use the index
			// after this method returns.
			final int _position = position;
			showAlertDialog("删除该订单?", "删除", "取消", new DialogCallback() {
				@Override
				public void callback() {
					MineUserOrderlistBean mineUserOrder = adapter3.getDatas().get(_position);
					// The cancel request carries the user id twice, the session id, the chosen
					// order's id and "4".
					Map<String, String> map = PingRequest.getCancleOrder(userBean.getId(), userBean.getId(),
							userBean.getSessionId(), mineUserOrder.getId(), "4");
					httpPost(map, true, new HttpCallback() {
						@Override
						public void callback(String json, boolean result) {
							showLoginStatus(json, new ThreadCallback() {
								@Override
								public void callback(int errorCode) {
									// The row is removed from adapter3 only when showLoginStatus
									// reports a non-zero code, and notifyDataSetChanged then
									// redraws the list.
									if (errorCode != 0) {
										adapter3.getDatas().remove(_position);
										adapter3.notifyDataSetChanged();
									}
								}
							});
						}
					});
				}
			});
		}
	}

	@Override
	public void init() {
		// userBean is assigned before super.init() runs.
		userBean = getUser_2().getUserBean();
		super.init();
	}

	/**
	 * Sets up the order list's paging for the logged-in user: at init, and again before each load of
	 * the order tab, since the user may log in after the screen opened.
	 */
	private void configOrderAdapter() {
		// For a logged-out user nothing is configured, so adapter3 keeps whatever paging setup it
		// had.
		if (getUser_2().isLogin()) {
			userBean = getUser_2().getUserBean();
			// Pull-down and pull-up get separately built but identical request maps, with
			// "pageNo", 1 and 10 passed for pull-down paging.
			adapter3.configPullDownParams(PingRequest.getuserOrder(userBean.getId(), userBean.getId(), "1",
					userBean.getSessionId(), "6"), "pageNo", 1, 10);
			adapter3.configPullUpParams(PingRequest.getuserOrder(userBean.getId(), userBean.getId(), "1",
					userBean.getSessionId(), "6"));
			// Both listeners turn one page of JSON into order beans for adapter3.
			adapter3.setOnPullDownListener(new RootAdapter.PullDownListener<MineUserOrderlistBean>() {

				@Override
				public List<MineUserOrderlistBean> update(String json) {
					TypeToken<List<MineUserOrderlistBean>> token = new TypeToken<List<MineUserOrderlistBean>>() {
					};
					return httpFormatList(json, token);
				}
			});
			adapter3.setOnPullUpListener(new RootAdapter.PullUpListener<MineUserOrderlistBean>() {
				@Override
				public List<MineUserOrderlistBean> update(String json) {
					TypeToken<List<MineUserOrderlistBean>> token = new TypeToken<List<MineUserOrderlistBean>>() {
					};
					return httpFormatList(json, token);
				}
			});
		}
	}

	public void configAdapter() {

		// Skipped while a search is active so the tab adapters keep their earlier setup; all three
		// are configured at onCreate and after a city switch.
		if (!isSearch) {
			adapter1.configPullDownParams(PingRequest.getallShopList(null, UserInfo.getCityId(), null, null, null, pid,
					"1", null, null, null, null, null, null, null, null), "pageNo", 1, 10);
			adapter1.configPullUpParams(PingRequest.getallShopList(null, UserInfo.getCityId(), null, null, null, pid,
					"1", null, null, null, null, null, null, null, null));
			adapter1.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {

				@Override
				public List<BaseListBean> update(String json) {
					TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(json, token);
				}
			});
			adapter1.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
				@Override
				public List<BaseListBean> update(String json) {
					TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(json, token);
				}
			});

			// adapter2 mirrors adapter1 with "2" as the eleventh argument, matching
			// onLoad_lv_main2.
			adapter2.configPullDownParams(PingRequest.getallShopList(null, UserInfo.getCityId(), null, null, null, pid,
					"1", null, null, null, "2", null, null, null, null), "pageNo", 1, 10);
			adapter2.configPullUpParams(PingRequest.getallShopList(null, UserInfo.getCityId(), null, null, null, pid,
					"1", null, null, null, "2", null, null, null, null));
			adapter2.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {

				@Override
				public List<BaseListBean> update(String json) {
					TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(json, token);
				}
			});
			adapter2.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
				@Override
				public List<BaseListBean> update(String json) {
					TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(json, token);
				}
			});
			configOrderAdapter();

		}
		// Runs only after a search has filled params; adapter4 pages through that exact map.
		if (params.size() > 0 && isSearch) {
			adapter4.configPullDownParams(params, "pageNo", 1, 10);
			adapter4.configPullUpParams(params);
			adapter4.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {

				@Override
				public List<BaseListBean> update(String json) {
					TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(json, token);
				}
			});
			adapter4.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
				@Override
				public List<BaseListBean> update(String json) {
					TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
					};
					return httpFormatList(json, token);
				}
			});
		}
	}

	private void writeOrderlist(List<MineUserOrderlistBean> orderBeans) {
		adapter3.setDatas(orderBeans);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes, such as a cancelled picker, only reach the superclass call.
		if (resultCode == Consts.for_result_switch_city_success) {
			tv_place.setText(getUser_2().getAreaZone());
			// Fetches the category grid for the new city. The first entry's id becomes the new
			// pid; an empty list keeps the current pid.
			httpPost(PingRequest.getAllShopGrid("3"), true, new HttpCallback() {
				@Override
				public void callback(String json, boolean result) {
					if (null != json) {
						TypeToken<List<BaseGridBean>> token = new TypeToken<List<BaseGridBean>>() {
						};
						List<BaseGridBean> listBeans = httpFormatList(json, token);
						// 切换城市后按新的pid重新加载列表
						if (null != listBeans && !listBeans.isEmpty()) {
							pid = listBeans.get(0).getId();
						}
						// Adapters 1 to 3 are emptied and setInit(false) is called on each;
						// adapter4 keeps its search results.
						adapter1.setDatas(null);
						adapter1.setInit(false);
						adapter2.setDatas(null);
						adapter2.setInit(false);
						adapter3.setDatas(null);
						adapter3.setInit(false);
						// isSearch goes back to false so configAdapter rebuilds the tab requests
						// with the new city id and pid.
						isSearch = false;
						configAdapter();
						// Clicking the checked tab again reloads the visible list. If no tab is
						// checked the id is -1, so the first tab is checked instead.
						int checkid = radiogroup_bottom.getCheckedRadioButtonId();
						radiogroup_bottom.clearCheck();
						if (checkid == -1) {
							((RadioButton) radiogroup_bottom.getChildAt(0)).setChecked(true);
						} else {
							// performClick on the remembered tab re-checks it, and the listener
							// then reloads that list.
							radiogroup_bottom.getRadioButtonById(checkid).performClick();
						}
					}
				}
			});
		}
		// Runs for every result code; for a city switch it runs right after the grid request is
		// posted, before the reply arrives.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
