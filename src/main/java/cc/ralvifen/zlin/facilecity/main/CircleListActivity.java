/*
 * Shows a list of shops that the user narrows with three dropdown popups above it: a category
 * picker of up to three cascading columns read from the local database, an area picker whose
 * districts and circles come from the server, and a sort-order picker. Each filter handler writes
 * its choice into the shared params map, resets pageNo to "1" and calls onLoadList. onLoadList
 * points the paging adapter at those params and then posts the request. onResume rebuilds params
 * and reloads the categories and areas whenever the stored city name differs from UserInfo's. The
 * area load's callback then triggers the list load.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.CircleListAdapter;
import cc.ralvifen.zlin.facilecity.adapter.PopCityAdapter;
import cc.ralvifen.zlin.facilecity.adapter.PopGridAdapter;
import cc.ralvifen.zlin.facilecity.adapter.PopStatusAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.CircleListBean;
import cc.ralvifen.zlin.facilecity.bean.ShopAreaBean;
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

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

public class CircleListActivity extends SectActivity {

	@ViewInject(click = "clickStart", id = R.id.top_list_radio_left)
	RadioButton radio_left;
	@ViewInject(click = "clickStart", id = R.id.top_list_radio_middle)
	RadioButton radio_middle;
	@ViewInject(click = "clickStart", id = R.id.top_list_radio_right)
	RadioButton radio_right;
	@ViewInject(id = R.id.base_img_list_item_iv_icon)
	ImageView Img;
	/**
	 * Main result list. It carries a header view, which is why itemClick shifts positions down by
	 * one.
	 */
	@ViewInject(id = R.id.conn_list, itemClick = "itemClick")
	CML_UP lv_main;
	@ViewInject(id = R.id.conn_radiogroup)
	RadioGroup radiogroup_top;

	/**
	 * The six popup ListViews live in layouts that init() inflates separately, not in the content
	 * view, so they are looked up by hand instead of injected.
	 */
	ListView list_pop_grid_1;

	ListView list_pop_grid_2;

	ListView list_pop_grid_3;

	ListView list_pop_area;

	ListView list_pop_circle;

	ListView list_pop_status;

	/**
	 * Fills the main list. It also owns the pull-down and pull-up paging set up in configAdapter.
	 */
	CircleListAdapter adapter;
	private PopGridAdapter adapter_pop_grid_1;
	private PopGridAdapter adapter_pop_grid_2;
	private PopGridAdapter adapter_pop_grid_3;
	private PopCityAdapter adapter_pop_circle;
	private PopStatusAdapter adapter_pop_area;
	private PopStatusAdapter adapter_pop_status;

	/**
	 * Position last picked in the first category column. The second-column handler and writeToGrid
	 * read it to pick their behaviour.
	 */
	int flag_pop_grid_1 = 0;
	int flag_pop_grid_2 = 0;

	/**
	 * Sort labels for the right popup. The picked index is sent as the order value, except that
	 * index 0 clears it.
	 */
	static String wheelData[] = { "默认排序", "最近外送", "离我最近", "最近优惠" };
	PopupWindow pop_left;
	PopupWindow pop_mid;
	PopupWindow pop_right;
	/**
	 * Id of the category most recently picked at any level, used as the shopTypeId filter or as
	 * the parentId for the next column.
	 */
	private String pid = null;
	private String grand_pid = "0"; // 头类默认为0
	/**
	 * Request parameters shared by every filter. They stay null until onResume first rebuilds
	 * them, and each handler changes them in place before reloading.
	 */
	private Map<String, String> params;
	private String cityName = "";
	/**
	 * Area name mapped to its circles. writeToArea builds it and the area click handler reads it.
	 */
	private Map<String, List<ShopAreaBean>> map_area;

	@Override
	public void onResume() {
		super.onResume();
		// A changed city makes the old filters meaningless, so params is rebuilt from scratch and
		// both pickers are reloaded. The list load follows once the areas arrive.
		if (!cityName.equals(UserInfo.getCityName())) { // 当前本地定位的地址跟原来的地址发生了差异！
			cityName = UserInfo.getCityName();
			radio_middle.setText(cityName);

			// 更新当前的params值
			params = PingRequest.getallShopList(null, UserInfo.getCityId(),
					null, null, null, null, "1", null, null, null, null, null,
					null, null, null);
			onLoad_pop_grid_1(); // 父分类刷新
			onLoad_pop_area(); // 商圈刷新
		}
		// Pairs with the agent call in onPause so the analytics agent sees the session span.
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

		setContentView(R.layout.top_local_list_layout);

		// The left tab starts selected, matching the category popup.
		radio_left.setSelected(true);
		radio_middle.setSelected(false);
		radio_right.setSelected(false);

		adapter = new CircleListAdapter(CircleListActivity.this, lv_main,
				newListHeader(), newListFooter());
		// These adapters are bound to the ListViews that init() assigns, so those fields must
		// already be set when this runs.
		adapter_pop_grid_1 = new PopGridAdapter(This, list_pop_grid_1);
		adapter_pop_grid_2 = new PopGridAdapter(This, list_pop_grid_2);
		adapter_pop_grid_3 = new PopGridAdapter(This, list_pop_grid_3);
		adapter_pop_area = new PopStatusAdapter(This, list_pop_area);
		adapter_pop_circle = new PopCityAdapter(This, list_pop_circle);
		adapter_pop_status = new PopStatusAdapter(This, list_pop_status);
		// The sort list is fixed, so it is filled once here rather than reloaded.
		adapter_pop_status.setDatas(Arrays.asList(wheelData));

	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search,
				searchType);

		title.setText("商圈");
		back.setVisibility(View.GONE);
	}

	/**
	 * Left empty on purpose: loading is driven by onResume and the area callback instead.
	 */
	@Override
	public void onLoad() {

	}

	@Override
	public void init() {
		super.init();

		// Inflated with no parent, so the root layout params are ignored; the PopupWindows below
		// supply MATCH_PARENT sizes.
		LinearLayout popup_layout_1 = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.popwindow_all_choice, null);
		LinearLayout popup_layout_local_2 = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.popwindow_local_choice, null);
		LinearLayout popup_layout_com_3 = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.popwindow_composition_choice, null);

		list_pop_grid_1 = (ListView) popup_layout_1
				.findViewById(R.id.listview_1);
		list_pop_grid_2 = (ListView) popup_layout_1
				.findViewById(R.id.listview_2);
		list_pop_grid_3 = (ListView) popup_layout_1
				.findViewById(R.id.listview_3);
		list_pop_area = (ListView) popup_layout_local_2
				.findViewById(R.id.listview_local_1);
		list_pop_circle = (ListView) popup_layout_local_2
				.findViewById(R.id.listview_local_2);
		list_pop_status = (ListView) popup_layout_com_3
				.findViewById(R.id.listview_composition_1);

		pop_left = new PopupWindow(popup_layout_1, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Alpha 200 of 255 makes a mostly opaque gray that dims the list behind the popup.
		pop_left.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		pop_left.getBackground().setAlpha(200);
		// Focusable lets the popup take key events, so back closes it.
		pop_left.setFocusable(true);
		pop_left.update();

		pop_mid = new PopupWindow(popup_layout_local_2,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop_mid.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		pop_mid.getBackground().setAlpha(200);
		pop_mid.setFocusable(true);
		pop_mid.update();

		pop_right = new PopupWindow(popup_layout_com_3,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop_right.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		pop_right.getBackground().setAlpha(200);
		pop_right.setFocusable(true);
		pop_right.update();

	}

	@Override
	public void initListener() {
		// Replaces the click handling of every tab in the group. The tab id decides which popup
		// opens.
		for (int i = 0; i < radiogroup_top.getChildCount(); i++) {
			radiogroup_top.getChildAt(i).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.top_list_radio_left:
								radio_left.setSelected(true);
								radio_middle.setSelected(false);
								radio_right.setSelected(false);
								// All three popups close before one opens, so at most one shows at
								// a time; dismissing a popup that isn't showing does nothing.
								if (pop_left != null)
									pop_left.dismiss();
								if (pop_mid != null)
									pop_mid.dismiss();
								if (pop_right != null)
									pop_right.dismiss();
								pop_left.showAsDropDown(radiogroup_top);
								break;

							case R.id.top_list_radio_middle:
								radio_left.setSelected(false);
								radio_middle.setSelected(true);
								radio_right.setSelected(false);
								if (pop_left != null)
									pop_left.dismiss();
								if (pop_mid != null)
									pop_mid.dismiss();
								if (pop_right != null)
									pop_right.dismiss();
								pop_mid.showAsDropDown(radiogroup_top);
								break;

							case R.id.top_list_radio_right:
								radio_left.setSelected(false);
								radio_middle.setSelected(false);
								radio_right.setSelected(true);
								if (pop_left != null)
									pop_left.dismiss();
								if (pop_mid != null)
									pop_mid.dismiss();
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
		list_pop_grid_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				flag_pop_grid_1 = position;
				// Row 0 of the first column is the "all" entry added in onLoad_pop_grid_1.
				// Database rows start at position 1.
				radio_left.setText(trimFirst(adapter_pop_grid_1.getDatas()
						.get(position).getName()));
				pid = adapter_pop_grid_1.getDatas().get(position).getId();
				adapter_pop_grid_1.curent = position;
				adapter_pop_grid_1.notifyDataSetChanged();
				// Position 0 clears the category filter and position 4 filters at once. Any other
				// position opens a second column and hides a third column left over from before.
				if (flag_pop_grid_1 == 0) { // 全部
					pop_left.dismiss();
					params.put("shopTypeId", null);
					params.put("pageNo", "1");
					onLoadList(params, false);
				} else if (flag_pop_grid_1 == 4) {
					pop_left.dismiss();
					params.put("shopTypeId", pid);
					params.put("pageNo", "1");
					onLoadList(params, false);
				} else {
					onLoad_pop_grid_2(pid);
					list_pop_grid_2.setVisibility(View.VISIBLE);
					list_pop_grid_3.setVisibility(View.INVISIBLE);
				}
			}
		});
		list_pop_grid_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				flag_pop_grid_2 = position;
				radio_left.setText(trimFirst(adapter_pop_grid_2.getDatas()
						.get(position).getName()));
				pid = adapter_pop_grid_2.getDatas().get(position).getId();
				adapter_pop_grid_2.curent = position;
				adapter_pop_grid_2.notifyDataSetChanged();

				// Second-level picks filter at once when the first-level position is below 5.
				// Otherwise they go one level deeper; for example, first-level position 6 sends
				// the pick to onLoad_pop_grid_3.
				if (flag_pop_grid_1 < 5) {
					pop_left.dismiss();
					params.put("shopTypeId", pid);
					params.put("pageNo", "1");
					onLoadList(params, false);
				} else {
					onLoad_pop_grid_3(pid);
				}
			}
		});
		list_pop_grid_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The third column is always the last level, so any pick here filters the list.
				radio_left.setText(trimFirst(adapter_pop_grid_3.getDatas()
						.get(position).getName()));
				pid = adapter_pop_grid_3.getDatas().get(position).getId();
				adapter_pop_grid_3.curent = position;
				adapter_pop_grid_3.notifyDataSetChanged();

				// 请求刷新数据
				pop_left.dismiss();
				params.put("shopTypeId", pid);
				params.put("pageNo", "1");
				onLoadList(params, false);
			}
		});
		list_pop_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The area names shown are also keys into map_area, so the same string looks up
				// this area's circles.
				radio_middle.setText(trimFirst(adapter_pop_area.getDatas().get(
						position)));
				adapter_pop_area.curent = position;
				adapter_pop_area.notifyDataSetChanged();

				adapter_pop_circle.setDatas(map_area.get(adapter_pop_area
						.getDatas().get(position)));
				list_pop_circle.setVisibility(View.VISIBLE);
			}
		});
		list_pop_circle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				adapter_pop_circle.curent = position;
				adapter_pop_circle.notifyDataSetChanged();

				pop_mid.dismiss();
				list_pop_circle.setVisibility(View.INVISIBLE);

				// This local cityName holds the circle's name and hides the field of the same
				// name.
				String cityName = adapter_pop_circle.getDatas().get(position)
						.getCircleName();
				String districtId = adapter_pop_circle.getDatas().get(position)
						.getDistrictId();
				String shopAreaId = adapter_pop_circle.getDatas().get(position)
						.getId();
				// The "全部" circle filters by the whole district, so shopAreaId is cleared. Any
				// other circle sets both shopAreaId and districtId.
				if ("全部".equals(cityName)) {
					params.put("pageNo", "1");
					params.put("shopAreaId", null);
					params.put("districtId", districtId);
				} else {
					params.put("pageNo", "1");
					params.put("shopAreaId", shopAreaId);
					params.put("districtId", districtId);
				}
				onLoadList(params, false);
			}
		});
		list_pop_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				radio_right.setText(wheelData[position]);

				adapter_pop_status.curent = position;
				adapter_pop_status.notifyDataSetChanged();
				// Index 0 removes the order filter; for example, index 2 sends order "2".
				if (position == 0)
					params.put("order", null);
				else
					params.put("order", position + "");
				onLoadList(params, false);
				pop_right.dismiss();
			}
		});
	}

	/**
	 * Rebuilds the paging setup from the current params and clears the list. Only a response that
	 * is neither null nor "[]" fills it again, so an empty result leaves the list empty.
	 */
	public void onLoadList(Map<String, String> params, boolean cache) {
		configAdapter(params);
		adapter.setDatas(null);
		httpPost(params, true, new RootActivity.HttpCallback() {

			@Override
			public void callback(String response, boolean onProgress) {
				if (response != null && !"[]".equals(response)) {
					TypeToken<List<CircleListBean>> token = new TypeToken<List<CircleListBean>>() {
					};
					List<CircleListBean> listBeans = httpFormatList(response,
							token);
					wirteToCitys(listBeans);
				}
			}
		});
		// Hiding the deeper columns makes the left popup reopen with only the first column
		// visible.
		list_pop_grid_2.setVisibility(View.INVISIBLE);
		list_pop_grid_3.setVisibility(View.INVISIBLE);
	}

	private void onLoad_pop_grid_1() {
		String where = String.format("parentId='%s'", grand_pid);
		List<BaseGridBean> gridBeans = dbFindAllByWhere(BaseGridBean.class,
				where);
		// Index 8 goes before 7 so that the first removal doesn't shift the row the second one
		// targets. The "all" entry inserted next then shifts every remaining row up one position.
		gridBeans.remove(8);
		gridBeans.remove(7);
		BaseGridBean allType = new BaseGridBean();
		allType.setName("全部分类");
		gridBeans.add(0, allType);
		writeToGrid(adapter_pop_grid_1, gridBeans); // 所有分类(第一层)
	}

	private void onLoad_pop_area() {
		// 刷新商圈
		httpPost(PingRequest.getallShopArea(true), true, new RootActivity.HttpCallback() {
			@Override
			public void callback(String response, boolean onProgress) {
				if (response != null && !"[]".equals(response)) {
					TypeToken<List<ShopAreaBean>> token = new TypeToken<List<ShopAreaBean>>() {
					};
					List<ShopAreaBean> shopAreaBeans = httpFormatList(response,
							token);
					writeToArea(shopAreaBeans);

					params.put("pageNo", "1");
					onLoadList(params, true);
				}
			}
		});
	}

	private void writeToArea(List<ShopAreaBean> listPopAreaBeans) {
		// The strings given to adapter_pop_area are used later as keys into map_area, so they must
		// match its keys exactly.
		map_area = ToolMethods.getMap(listPopAreaBeans);
		List<String> areas = ToolMethods.getKeyByValue(map_area);

		adapter_pop_area.setDatas(areas);
	}

	/**
	 * The second column is filled even when the query finds no rows.
	 */
	private void onLoad_pop_grid_2(String pid) {
		// 第一层item单击加载第二层数据
		String where = String.format("parentId='%s'", pid);
		List<BaseGridBean> gridBeans = dbFindAllByWhere(BaseGridBean.class,
				where);
		writeToGrid(adapter_pop_grid_2, gridBeans);
	}

	private void onLoad_pop_grid_3(String pid) {
		// 第二层item单击加载最后一层数据
		String where = String.format("parentId='%s'", pid);
		List<BaseGridBean> gridBeans = dbFindAllByWhere(BaseGridBean.class,
				where);
		// A second-level category with no children counts as a final choice: the popup closes and
		// the list is filtered by it.
		if (gridBeans != null && gridBeans.size() != 0) { // 如果有数据，则显示数据
			list_pop_grid_3.setVisibility(View.VISIBLE);
			writeToGrid(adapter_pop_grid_3, gridBeans);
		} else { // 没数据则直接按当前分类请求列表
			pop_left.dismiss();
			params.put("shopTypeId", pid);
			params.put("pageNo", "1");
			onLoadList(params, false);
		}
	}

	public void itemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 因为listView添加了头部，所以position需要减1
		position -= 1;
		if (!beyondPosition(parent, position)) {
			CircleListBean circleListBean = (CircleListBean) adapter
					.getDatas().get(position);
			BaseListBean baseListBean = new BaseListBean();
			// The list row is copied into a BaseListBean. calcActionType then checks it against
			// every stored category, and actions 5 and 6 open their own detail screens while the
			// rest use the default one.
			ToolMethods.copyFields(circleListBean, baseListBean, false);
			List<BaseGridBean> baseGridBean = dbFindAll(BaseGridBean.class);
			int action = ToolMethods.calcActionType(baseListBean, baseGridBean);
			Intent intent = null;
			switch (action) {
			case 5: // 酒店
				intent = new Intent(This, DetailBaseExpressActivity_hotel.class);
				break;
			case 6: // 机票
				intent = new Intent(This, DetailBaseExpressActivity_trip.class);
				break;
			default:
				intent = new Intent(This, DetailBaseExpressActivity.class);
				break;
			}
			intent.putExtra("BEAN", baseListBean);
			intent.putExtra("ACTION", action);
			startActivity(intent);
		}
	}

	private void wirteToCitys(List<CircleListBean> listBeans) {
		adapter.setDatas(listBeans);
	}

	private void writeToGrid(PopGridAdapter adapter_pop_grid,
			List<BaseGridBean> gridBeans) {
		// When filling the second column after first-level position 2, a copy without the last row
		// is shown. For example, 5 rows show as 4, and the caller's list is left as it is. This
		// branch skips the newline stripping below.
		if (adapter_pop_grid == adapter_pop_grid_2 && flag_pop_grid_1 == 2
				&& gridBeans.size() > 0) {
			List<BaseGridBean> gridBeansRemove = new ArrayList<BaseGridBean>();
			gridBeansRemove.addAll(gridBeans);
			gridBeansRemove.remove(gridBeans.size() - 1); // 去掉最后一项
			adapter_pop_grid.setDatas(gridBeansRemove);
		} else {
			// 去除类别名称中的换行
			if (gridBeans != null) {
				for (BaseGridBean beans : gridBeans) {
					if (beans.getName() != null) {
						// 10 is the character code of '\n'. replaceAll then removes every newline
						// from the name.
						if (beans.getName().indexOf(10) >= 0) {
							beans.setName(beans.getName().replaceAll("\n", ""));
						}
					}
				}
			}
			adapter_pop_grid.setDatas(gridBeans);
		}
	}

	/**
	 * 关闭并销毁左右两个pop
	 */
	public void dismissPop() {
		// Only the left and right popups are closed and nulled. pop_mid is left as it is.
		if (pop_left != null) {
			pop_left.dismiss();
			pop_left = null;
		}
		if (pop_right != null) {
			pop_right.dismiss();
			pop_right = null;
		}
	}

	public void configAdapter(Map<String, String> params) {
		adapter.configPullDownParams(params, "pageNo", 1, 10);
		// The pull-up configuration gets its own HashMap copy of the entries, built anew on each
		// onLoadList, so later changes to params don't show through it.
		Map<String, String> _params = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			_params.put(entry.getKey(), entry.getValue());
		}
		adapter.configPullUpParams(_params);
		// Both paging listeners parse a page of results into CircleListBean the same way
		// onLoadList does.
		adapter.setOnPullDownListener(new RootAdapter.PullDownListener<CircleListBean>() {

			@Override
			public List<CircleListBean> update(String response) {
				TypeToken<List<CircleListBean>> token = new TypeToken<List<CircleListBean>>() {
				};
				return httpFormatList(response, token);
			}
		});
		adapter.setOnPullUpListener(new RootAdapter.PullUpListener<CircleListBean>() {

			@Override
			public List<CircleListBean> update(String response) {
				TypeToken<List<CircleListBean>> token = new TypeToken<List<CircleListBean>>() {
				};
				return httpFormatList(response, token);
			}
		});
	}
	
}
