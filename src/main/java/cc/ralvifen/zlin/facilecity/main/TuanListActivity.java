/*
 * Shows a list of nearby group-buy deals with two dropdown filters above it: the left popup holds
 * three category lists, and the right popup holds a fixed list of four sort orders. Both filters
 * write into the shared params map. onLoadList adds the user's coordinates to that map, hands it
 * to the adapter for paging and posts it to fill the list. Categories come from the local database
 * when rows exist for grand_pid. Otherwise they come from a server request, whose results are
 * shown and then saved to the database on a worker thread. Tapping a deal opens TuanDetailActivity
 * with that deal.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.PopGridAdapter;
import cc.ralvifen.zlin.facilecity.adapter.PopStatusAdapter;
import cc.ralvifen.zlin.facilecity.adapter.TuanListAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.ResultDisPlayVo;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.ToolMethods;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.tool.ThreadExecutorHelper;
import zlin.view.CML_UP;

public class TuanListActivity extends SectActivity {

	@ViewInject(id = R.id.conn_radiogroup)
	RadioGroup radiogroup_top;

	/**
	 * pop_left holds the three category lists and pop_right the sort list; both are built in init
	 * and set to null by dismissPop.
	 */
	PopupWindow pop_left, pop_right;

	/**
	 * Position last picked in the first category list; the second list's handler reads it to
	 * choose between loading at once (below 5) and opening the third list, and writeToGrid checks
	 * it for the value 2.
	 */
	int flag_pop_grid_1 = 0;
	int flag_pop_grid_2 = 0;
	/**
	 * Taps on rows are routed to itemClick by the injection annotation.
	 */
	@ViewInject(id = R.id.conn_list, itemClick = "itemClick")
	CML_UP lv_main;

	@ViewInject(click = "clickStart", id = R.id.top_list_radio_left)
	RadioButton radio_left;

	@ViewInject(click = "clickStart", id = R.id.top_list_radio_right)
	RadioButton radio_right;

	private List<BaseGridBean> gridBeans;

	ListView list_pop_grid_1, list_pop_grid_2, list_pop_grid_3,
			list_pop_status;

	private PopGridAdapter adapter_pop_grid_1, adapter_pop_grid_2,
			adapter_pop_grid_3;

	private PopStatusAdapter adapter_pop_status;
	TuanListAdapter adapter;
	/**
	 * Id of the category picked last; starts null and is sent as "typid" or "type" depending on
	 * which list set it.
	 */
	private String pid = null;
	/**
	 * Parent id used to look up cached top-level categories in the database.
	 */
	private String grand_pid = "700";

	/**
	 * Sort labels; each index matches a case in the sort handler: 0 sends boughtOrder=2, 1
	 * rebateOrder=1, 2 priceOrder=2, 3 priceOrder=1.
	 */
	static String[] wheelData = { "销量最高", "折扣最低", "价格最高", "价格最低" };
	/**
	 * Request map shared by onLoadList, both filters and paging; the category handlers add keys to
	 * it, while the sort handler replaces it.
	 */
	Map<String, String> params;

	/**
	 * Resume and pause are reported to the analytics session so time is tracked per screen.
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

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Registers with both push services every time this screen is created.
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.top_long_list_layout);
		// The left tab starts selected; the tab handlers keep exactly one of the two selected.
		radio_left.setSelected(true);
		radio_right.setSelected(false);

		adapter = new TuanListAdapter(this,lv_main,newListHeader(),newListFooter());

		// The right tab starts labelled with the second sort option.
		radio_right.setText(wheelData[1]);

		// These adapters bind to the list views assigned in init, so init must have run before
		// this point.
		adapter_pop_grid_1 = new PopGridAdapter(This, list_pop_grid_1);
		adapter_pop_grid_2 = new PopGridAdapter(This, list_pop_grid_2);
		adapter_pop_grid_3 = new PopGridAdapter(This, list_pop_grid_3);

		adapter_pop_status = new PopStatusAdapter(This, list_pop_status);
		adapter_pop_status.setDatas(Arrays.asList(wheelData));

		// Seeds params with the nearby-deals request; onLoad sends it for the first page.
		params = PingRequest.getTuanShopByNear();

	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("周边团购");
	}

	@Override
	public void init() {
		super.init();
		// Both popup layouts are inflated without a parent; each becomes its own popup window
		// rather than part of the activity view.
		LinearLayout popup_layout_1 = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.popwindow_all_choice, null);
		LinearLayout popup_layout_com_3 = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.popwindow_composition_choice, null);
		list_pop_grid_1 = (ListView) popup_layout_1
				.findViewById(R.id.listview_1);
		list_pop_grid_2 = (ListView) popup_layout_1
				.findViewById(R.id.listview_2);
		list_pop_grid_3 = (ListView) popup_layout_1
				.findViewById(R.id.listview_3);

		list_pop_status = (ListView) popup_layout_com_3
				.findViewById(R.id.listview_composition_1);

		// MATCH_PARENT in both directions lets the popup fill the space below the tabs; a grey
		// background at alpha 200 of 255 dims the list behind it. The background together with
		// focusability lets the popup close on back or an outside touch.
		pop_left = new PopupWindow(popup_layout_1, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		pop_left.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		pop_left.getBackground().setAlpha(200);
		pop_left.setFocusable(true);
		pop_left.update();

		pop_right = new PopupWindow(popup_layout_com_3,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pop_right.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		pop_right.getBackground().setAlpha(200);
		pop_right.setFocusable(true);
		pop_right.update();

	}

	@Override
	public void initListener() {
		// Each child of the radio group gets the same kind of listener, which switches on the view
		// id; a child with any other id does nothing.
		for (int i = 0; i < radiogroup_top.getChildCount(); i++) {
			View rb = radiogroup_top.getChildAt(i);

			rb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.top_list_radio_left:

						radio_left.setSelected(true);
						radio_right.setSelected(false);
						// Both popups are dismissed first so at most one is open, and the chosen
						// one then drops down under the tab group.
						if (pop_left != null)
							pop_left.dismiss();
						if (pop_right != null)
							pop_right.dismiss();
						pop_left.showAsDropDown(radiogroup_top);
						break;

					case R.id.top_list_radio_right:

						radio_left.setSelected(false);
						radio_right.setSelected(true);
						if (pop_left != null)
							pop_left.dismiss();
						if (pop_right != null)
							pop_right.dismiss();
						pop_right.showAsDropDown(radiogroup_top);
						break;

					default:
						break;
					}
				}
			});
		}

		// First-level pick: labels the left tab, remembers the id, highlights the row through
		// curent and reloads from page 1 filtered by "typid".
		list_pop_grid_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				flag_pop_grid_1 = position;
				radio_left.setText(trimFirst(adapter_pop_grid_1.getDatas().get(position).getName()));
				pid = adapter_pop_grid_1.getDatas().get(position).getId();
				adapter_pop_grid_1.curent = position;
				adapter_pop_grid_1.notifyDataSetChanged();
				pop_left.dismiss();

				params.put("typid", pid);
				// A new filter always restarts paging at the first page.
				params.put("pageNo", "1");
				onLoadList(params, false);

			}
		});
		// Second-level pick. When the first-level position is 0 to 4, the list is filtered by
		// "type" at once. For 5 and up, onLoad_pop_grid_3 is asked for children instead. For
		// example, a first pick of 3 loads immediately, while a first pick of 6 tries the third
		// list.
		list_pop_grid_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				flag_pop_grid_2 = position;
				radio_left.setText(trimFirst(adapter_pop_grid_2.getDatas().get(position).getName()));
				pid = adapter_pop_grid_2.getDatas().get(position).getId();
				adapter_pop_grid_2.curent = position;
				adapter_pop_grid_2.notifyDataSetChanged();

				if (flag_pop_grid_1 < 5) {
					pop_left.dismiss();
					params.put("type", pid);
					params.put("pageNo", "1");
					onLoadList(params, false);

				} else
					onLoad_pop_grid_3(pid);

			}
		});

		// Third-level pick is always final: it closes the popup and loads with this id as "type".
		list_pop_grid_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				radio_left.setText(trimFirst(adapter_pop_grid_3.getDatas()
						.get(position).getName()));
				pid = adapter_pop_grid_3.getDatas().get(position).getId();
				adapter_pop_grid_3.curent = position;
				adapter_pop_grid_3.notifyDataSetChanged();
				pop_left.dismiss();
				params.put("type", pid);
				params.put("pageNo", "1");
				onLoadList(params, false);

			}
		});
		// A sort pick rebuilds params from a fresh nearby request, so category keys added earlier
		// are not sent. Only the one sort key for the picked index is added.
		list_pop_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				radio_right.setText(wheelData[position]);
				adapter_pop_status.curent = position;
				adapter_pop_status.notifyDataSetChanged();

				params = PingRequest.getTuanShopByNear();
				
				switch (position) {
				case 0:
					params.put("boughtOrder", "2");
					break;
				case 1:
					params.put("rebateOrder", "1");
					break;
				case 2:
					params.put("priceOrder", "2");
					break;
				case 3:
					params.put("priceOrder", "1");
					break;
				default:
					break;
				}
				onLoadList(params, false);
				pop_right.dismiss();
			}
		});

	}

	/**
	 * The first load asks for cached data; the category list is loaded after the deal request is
	 * sent.
	 */
	@Override
	public void onLoad() {
		onLoadList(params, true);

		onLoad_pop_grid_1();
	}

	/**
	 * Mutates the caller's map in place, adding the current latitude and longitude on every call
	 * before the adapter copies it. A null response, "[]" or a response without "resultDisPlayVos"
	 * leaves the list empty.
	 */
	public void onLoadList(Map<String, String> params, boolean cache) {
		params.put("lat", UserInfo.getLatitude());
		params.put("lng", UserInfo.getLongitude());

		configAdapter(params);

		// The old results are cleared before the request so they do not show under the new filter
		// while it runs.
		adapter.setDatas(null);

		boolean hasProgress = true;

		httpPost(params, hasProgress, new RootActivity.HttpCallback() {

			@Override
			public void callback(String response, boolean onProgress) {
				if (response != null && !"[]".equals(response)) {
					TypeToken<List<ResultDisPlayVo>> token = new TypeToken<List<ResultDisPlayVo>>() {};
					JSONArray array = JSONHelper.formatSimpleObject(response).optJSONArray("resultDisPlayVos");
					if (array != null) {
						final List<ResultDisPlayVo> listBeans = httpFormatList(array.toString(), token);
						wirteToCitys(listBeans);
					}
				}
			}
		});

		// The second and third lists are hidden after every request; onLoad_pop_grid_3 is the only
		// place shown here that shows the third again.
		list_pop_grid_2.setVisibility(View.INVISIBLE);
		list_pop_grid_3.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reads cached top-level categories for grand_pid from the database; only when none are found
	 * does it ask the server.
	 */
	private void onLoad_pop_grid_1() {
		boolean hasProgress = true;
		Class<BaseGridBean> c = BaseGridBean.class;
		String where = String.format("parentId='%s' and type='%s'", grand_pid, "tuan_one");
		gridBeans = dbFindAllByWhere(c, where);
		if (gridBeans != null && gridBeans.size() > 0) {
			// Drop the cached entries at positions 8 and 7, then prepend an "all categories" entry
			gridBeans.remove(8);
			// The higher index is removed first so index 7 still points at the original eighth
			// entry; with entries e0 to e9, e8 and then e7 are dropped, leaving eight before the
			// "all" entry is prepended.
			gridBeans.remove(7);
			BaseGridBean allType = new BaseGridBean(); 
			allType.setName("全部分类");
			gridBeans.add(0, allType);
			writeToGrid(adapter_pop_grid_1, gridBeans);
		} else {
			// The server result is split: entries with parentId "0" are tagged "tuan_one" and
			// shown now, while every named entry is kept for the database so lower levels can be
			// looked up by parentId later.
			httpPost(PingRequest.getTuanShopGrid("1"),hasProgress, new RootActivity.HttpCallback() {

				@Override
				public void callback(String response, boolean onProgress) {
					if (response != null && !"[]".equals(response)) {
						JSONArray json = JSONHelper.formatSimpleObject(response).optJSONArray("shopTypes");
						TypeToken<List<BaseGridBean>> token = new TypeToken<List<BaseGridBean>>() {};
						List<BaseGridBean> gridBeansResp = httpFormatList(json.toString(),token);
						final List<BaseGridBean> gridBeansAll = new ArrayList<BaseGridBean>();
						if (gridBeansResp != null	&& gridBeansResp.size() > 0) {
							gridBeans = new ArrayList<BaseGridBean>();
							for (BaseGridBean nextBean : gridBeansResp) {
								// Copies the parent id into the field that the database queries
								// filter on.
								nextBean.setParentId(nextBean.getParentid());
								// Entries with a blank name are skipped entirely, neither shown
								// nor saved.
								if (!isBlank(nextBean.getName())) {
									if ("0".equals(nextBean.getParentId())) {
										nextBean.setType("tuan_one");
										gridBeans.add(nextBean);
									}
									gridBeansAll.add(nextBean);
									showLog(nextBean.getId(),nextBean.getName());
								}
							}
							writeToGrid(adapter_pop_grid_1, gridBeans);
							// The database write runs off the UI thread; all BaseGridBean rows are
							// deleted before saving, so the cache holds only the latest response.
							ThreadExecutorHelper.getInstance().execute(new Runnable() {
								@Override
								public void run() {
									dbDeleteAll(BaseGridBean.class);
									dbSaveAll(gridBeansAll);
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * Looks up children of the picked id in the database: with none, the pick is final and the
	 * list reloads filtered by it; otherwise the third list is shown with those children.
	 */
	private void onLoad_pop_grid_3(String pid) {

		Class<BaseGridBean> c = BaseGridBean.class;
		String where = String.format("parentId='%s'", pid);
		List<BaseGridBean> gridBeans = dbFindAllByWhere(c, where);
		if ((gridBeans == null || gridBeans.size() == 0)) {
			pop_left.dismiss();
			params.put("type", pid);
			params.put("pageNo", "1");
			onLoadList(params, false);
			return;
		} else if (gridBeans != null && gridBeans.size() != 0) {
			list_pop_grid_3.setVisibility(View.VISIBLE);
			writeToGrid(adapter_pop_grid_3, gridBeans);
		}
	}

	/**
	 * The tap position is shifted down by one to index the data, matching the header view the
	 * adapter is built with; for example, tapping row 3 opens the deal at index 2. The deal is
	 * passed to the detail screen under "BEAN".
	 */
	public void itemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!beyondPosition(parent, position - 1)) {
			ResultDisPlayVo rangeListBean = adapter.getDatas().get(position - 1);
			BaseListBean baseListBean = new BaseListBean();
			ToolMethods.copyFields(rangeListBean, baseListBean, false);
			Intent intent = new Intent();
			intent.putExtra("BEAN", rangeListBean);
			intent.setClass(this, TuanDetailActivity.class);
			startActivity(intent);
		}
	}

	private void wirteToCitys(List<ResultDisPlayVo> listBeans) {
		adapter.setDatas(listBeans);
	}

	/**
	 * For the second list when the first-level pick is 2, the last entry is left out of a copy, so
	 * the caller's list keeps all its entries; 6 entries show as 5. Every other case passes the
	 * list through unchanged.
	 */
	private void writeToGrid(PopGridAdapter adapter_pop_grid,
			List<BaseGridBean> gridBeans) {
		if (adapter_pop_grid == adapter_pop_grid_2 && flag_pop_grid_1 == 2
				&& gridBeans.size() > 0) {
			List<BaseGridBean> gridBeansRemove = new ArrayList<BaseGridBean>();
			gridBeansRemove.addAll(gridBeans);
			gridBeansRemove.remove(gridBeans.size() - 1);
			adapter_pop_grid.setDatas(gridBeansRemove);
		} else {
			if (gridBeans != null) {
				int i = 0;
				for (BaseGridBean beans : gridBeans) {
					if (i < 10 && beans.getName() != null
							&& beans.getName().indexOf('\n') >= 0) {
						beans.setName(gridBeans.get(i).getName());
					}
					i++;
				}
			}
			adapter_pop_grid.setDatas(gridBeans);
		}
	}

	/**
	 * Closes whichever popup is open and drops both references.
	 */
	public void dismissPop() {
		if (pop_left != null) {
			pop_left.dismiss();
			pop_left = null;
		}
		if (pop_right != null) {
			pop_right.dismiss();
			pop_right = null;
		}
	}
	
	
	/**
	 * The pull-down side gets the live map with paging key "page" and the values 1 and 10. The
	 * pull-up side gets a separate copy, so key changes made for one do not reach the other.
	 */
	public void configAdapter(Map<String, String> params) {
		adapter.configPullDownParams(params, "page", 1, 10);
		
		Map<String, String> _params = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			_params.put(entry.getKey(), entry.getValue());
		}
		adapter.configPullUpParams(_params);
		
		// Both page listeners parse "resultDisPlayVos" the same way as onLoadList and return null
		// when the array is absent.
		adapter.setOnPullDownListener(new RootAdapter.PullDownListener<ResultDisPlayVo>() {
			@Override
			public List<ResultDisPlayVo> update(String arg0) {
				TypeToken<List<ResultDisPlayVo>> token = new TypeToken<List<ResultDisPlayVo>>() {};
				JSONArray array = JSONHelper.formatSimpleObject(arg0).optJSONArray("resultDisPlayVos");
				return array == null ? null : httpFormatList(array.toString(), token);
			}
		});

		adapter.setOnPullUpListener(new RootAdapter.PullUpListener<ResultDisPlayVo>() {
			@Override
			public List<ResultDisPlayVo> update(String arg0) {
				TypeToken<List<ResultDisPlayVo>> token = new TypeToken<List<ResultDisPlayVo>>() {};
				JSONArray array = JSONHelper.formatSimpleObject(arg0).optJSONArray("resultDisPlayVos");
				return array == null ? null : httpFormatList(array.toString(), token);
			}
		});
	}
}
