/*
 * Shows a list of nearby shops that can be filtered by category and sorted, fetched over HTTP with
 * pull-down and pull-up paging. Two popup windows hang under the top radio group: the left one
 * walks up to three levels of categories from the local database, and the right one picks a sort
 * order. Every selection writes into the one shared params map (shopTypeId, shopRootTypeId, order,
 * pageNo), and onLoadList then adds the location, reconfigures the adapter and posts the request.
 * Tapping a shop turns its bean into a BaseListBean and opens a detail screen chosen by the
 * computed action type.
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

import cc.ralvifen.zlin.facilecity.adapter.PopGridAdapter;
import cc.ralvifen.zlin.facilecity.adapter.PopStatusAdapter;
import cc.ralvifen.zlin.facilecity.adapter.RangeListAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.RangeListBean;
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

/**
 * 周边列表
 *
 */
public class RangeListActivity extends SectActivity {

	// #region 定义变量

	/** 布局中的控件 */
	@ViewInject(id = R.id.conn_list, itemClick = "itemClick")
	CML_UP lv_main;
	/**
	 * Its direct children are the two radio buttons; initListener attaches a click listener to
	 * each child to open the matching popup.
	 */
	@ViewInject(id = R.id.conn_radiogroup)
	RadioGroup radiogroup_top;
	@ViewInject(click = "clickStart", id = R.id.top_list_radio_right)
	RadioButton radio_right;
	@ViewInject(click = "clickStart", id = R.id.top_list_radio_left)
	RadioButton radio_left;
	/** 适配器实体类 */
	RangeListAdapter adapter;

	/** listview 下拉刷新的参数 */
	Map<String, String> params;
	/**
	 * The four lists below live inside the popup layouts inflated in init, not in the activity
	 * layout.
	 */
	ListView list_pop_grid_1;
	ListView list_pop_grid_2;
	ListView list_pop_grid_3;
	ListView list_pop_status;
	/** pop网格的适配器实体类 */
	private PopGridAdapter adapter_pop_grid_1;
	private PopGridAdapter adapter_pop_grid_2;
	private PopGridAdapter adapter_pop_grid_3;
	/** pop状态的适配器实体类 */
	private PopStatusAdapter adapter_pop_status;
	/** 弹出层中选中的行 */
	int flag_pop_grid_1 = 0;
	int flag_pop_grid_2 = 0;
	/** 当前选中分类的编号 */
	private String pid = null;
	/** 顶级分类的父编号 */
	private String grand_pid = "0";
	/** pop网格 */
	// #region 创建对象
	PopupWindow pop_left, pop_right;
	/**
	 * The four sort labels shown in the right popup; the row index is turned into the order
	 * parameter in the status list click handler.
	 */
	static String[] wheelData = { "默认排序", "最近距离", "最近外送", "最近优惠" };
	// #endregion 创建对象

	// #endregion 定义变量

	// #region 父类继承方法

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());

		// Setting the layout comes before any use of the injected views radio_left, radio_right
		// and lv_main below.
		setContentView(R.layout.top_long_list_layout);

		radio_left.setSelected(true);
		radio_right.setSelected(false);

		// 适配器实体类
		adapter = new RangeListAdapter(this, lv_main, newListHeader(), newListFooter());

		// 初始化radio_right
		radio_right.setText(wheelData[0]);

		// POP网格的适配器实例化
		adapter_pop_grid_1 = new PopGridAdapter(This, list_pop_grid_1);
		// The pop adapters are given the ListViews that init takes from the inflated popup
		// layouts.
		adapter_pop_grid_2 = new PopGridAdapter(This, list_pop_grid_2);
		adapter_pop_grid_3 = new PopGridAdapter(This, list_pop_grid_3);
		// POP状态的适配器实例化
		adapter_pop_status = new PopStatusAdapter(This, list_pop_status);
		// The status list shows all four sort labels, in the same order as the indexes the sort
		// mapping expects.
		adapter_pop_status.setDatas(Arrays.asList(wheelData));

		// 配置adapter下拉刷新的初始参数
		params = PingRequest.getallShopList(null, UserInfo.getCityId(), null, null, null, null, "1", null, null, null,
				null, null, null, null, null);
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("周边优惠");

		// The back button is hidden, so this header offers no back action.
		back.setVisibility(View.GONE);
	}

	@Override
	public void init() {
		super.init();

		// 解析重要布局： 填充2个屏幕 获取所有相关ListView 初始化2个屏幕
		LinearLayout popup_layout_1 = (LinearLayout) getLayoutInflater().inflate(R.layout.popwindow_all_choice, null);
		// Both popups fill the whole screen with a translucent grey background (alpha 200 of 255)
		// and are focusable, so a touch outside them closes them.
		LinearLayout popup_layout_com_3 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.popwindow_composition_choice, null);

		// Grid 1 holds the top-level categories, grids 2 and 3 the next two levels, and
		// list_pop_status the sort options.
		list_pop_grid_1 = (ListView) popup_layout_1.findViewById(R.id.listview_1);
		list_pop_grid_2 = (ListView) popup_layout_1.findViewById(R.id.listview_2);
		list_pop_grid_3 = (ListView) popup_layout_1.findViewById(R.id.listview_3);
		list_pop_status = (ListView) popup_layout_com_3.findViewById(R.id.listview_composition_1);

		pop_left = new PopupWindow(popup_layout_1, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 设置背景
		pop_left.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		pop_left.getBackground().setAlpha(200);
		// 设置点击空白隐藏
		pop_left.setFocusable(true);
		pop_left.update();

		pop_right = new PopupWindow(popup_layout_com_3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 设置背景
		pop_right.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		pop_right.getBackground().setAlpha(200);
		// 设置点击空白隐藏
		pop_right.setFocusable(true);
		pop_right.update();

	}

	@Override
	public void initListener() {

		// #region 组件监听

		// 左右互斥
		for (int i = 0; i < radiogroup_top.getChildCount(); i++) {
			// Each button first closes both popups and then opens its own under the radio group,
			// so at most one popup shows at a time.
			radiogroup_top.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.top_list_radio_left:
						radio_left.setSelected(true);
						radio_right.setSelected(false);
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

		// 弹出层内各个list事件
		list_pop_grid_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 注意：弹出层左边的点击事件实际上拆分的较为复杂，不能像简单的List那样直接弄到adapter中
				// 标识左边的点击行
				flag_pop_grid_1 = position;
				// 设置左边顶部文字
				radio_left.setText(trimFirst(adapter_pop_grid_1.getDatas().get(position).getName()));
				pid = adapter_pop_grid_1.getDatas().get(position).getId();
				// 设置list选中颜色
				adapter_pop_grid_1.curent = position;
				adapter_pop_grid_1.notifyDataSetChanged();
				// Each first-level pick clears shopRootTypeId, so it stays set only while row 4 is
				// the current choice.
				params.put("shopRootTypeId", null);
				// Row 0 is the inserted all-categories entry, so it drops the type filter and
				// queries page 1 straight away.
				if (flag_pop_grid_1 == 0) {
					pop_left.dismiss();
					params.put("shopTypeId", null);
					params.put("pageNo", "1");
					onLoadList(params, false);
				} else if (flag_pop_grid_1 == 4) {
					pop_left.dismiss();
					// This sets shopRootTypeId, and it stays in params until another first-level row
					// is picked.
					params.put("shopRootTypeId", "4");
					params.put("shopTypeId", null);
					params.put("pageNo", "1");
					onLoadList(params, false);
				} else {
					// Any other row loads its children from the database into grid 2 and hides
					// grid 3 until a deeper level is needed.
					onLoad_pop_grid_2(pid);
					list_pop_grid_2.setVisibility(View.VISIBLE);
					list_pop_grid_3.setVisibility(View.INVISIBLE);
				}
			}
		});

		list_pop_grid_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 注意：弹出层左边的点击事件实际上拆分的较为复杂，不能像简单的List那样直接弄到adapter中
				flag_pop_grid_2 = position;
				// 设置左边顶部文字
				radio_left.setText(trimFirst(adapter_pop_grid_2.getDatas().get(position).getName()));
				pid = adapter_pop_grid_2.getDatas().get(position).getId();
				// 设置list选中颜色
				adapter_pop_grid_2.curent = position;
				adapter_pop_grid_2.notifyDataSetChanged();
				// Rows 1 to 3 of grid 1 (0 and 4 never reach this list) end at the second level
				// and query right away; rows 5 and up go on to load a third level.
				if (flag_pop_grid_1 < 5) {
					pop_left.dismiss();
					// 触发查询
					params.put("shopTypeId", pid);
					params.put("pageNo", "1");
					onLoadList(params, false);
				} else {
					// onLoad_pop_grid_3 queries by itself when the picked row has no children, so
					// this click either opens grid 3 or finishes the filter.
					onLoad_pop_grid_3(pid);
				}
			}

		});

		list_pop_grid_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 设置左边顶部文字
				radio_left.setText(trimFirst(adapter_pop_grid_3.getDatas().get(position).getName()));
				pid = adapter_pop_grid_3.getDatas().get(position).getId();
				// 设置list选中颜色
				adapter_pop_grid_3.curent = position;
				adapter_pop_grid_3.notifyDataSetChanged();
				pop_left.dismiss();
				// 触发查询
				params.put("shopTypeId", pid);
				params.put("pageNo", "1");
				onLoadList(params, false);
			}
		});

		list_pop_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 设置右边顶部文字
				radio_right.setText(wheelData[position]);
				// 设置list选中颜色
				adapter_pop_status.curent = position;
				adapter_pop_status.notifyDataSetChanged();

				// 将选中行转换为排序参数
				if (position == 0)
					position = 2;
				else if (position == 1)
					position = 1;
				else if (position == 2)
					position = 3;

				// pageNo is not reset here, so the sort request keeps whatever page value params
				// currently holds.
				params.put("order", position + "");
				onLoadList(params, false);

				pop_right.dismiss();
			}
		});

		// #endregion 组件监听
	}

	@Override
	public void onLoad() {
		// 加载列表与弹窗初始数据
		onLoadList(params, true);
		onLoad_pop_grid_1();
	}

	/**
	 * Callers pass the shared params field, so the lat and lng added here and every filter key
	 * stay in that map for later reloads.
	 */
	public void onLoadList(Map<String, String> params, boolean cache) {

		// 配置适配器
		params.put("lat", UserInfo.getLatitude());
		params.put("lng", UserInfo.getLongitude());
		configAdapter(params);

		// The list is emptied before the request; if the reply is null or "[]" the callback
		// returns early and the list stays empty.
		adapter.setDatas(null);
		httpPost(params, true, new RootActivity.HttpCallback() {
			@Override
			public void callback(String json, boolean from_cache) {
				if (json == null || "[]".equals(json))
					return;

				// 格式化返回结果
				TypeToken<List<RangeListBean>> tok = new TypeToken<List<RangeListBean>>() {
				};
				List<RangeListBean> ls = httpFormatList(json, tok);
				wirteToCitys(ls);
			}
		});

		// 初始化表格显隐
		list_pop_grid_2.setVisibility(View.INVISIBLE);
		list_pop_grid_3.setVisibility(View.INVISIBLE);
	}

	private void onLoad_pop_grid_1() {
		// Row 0 becomes a blank all-categories bean with no id, and then the last two rows of the
		// list are removed; the two removals need at least one stored top-level row, since with
		// only the inserted row remove(-1) would throw.
		String where = String.format("parentId='%s'", grand_pid);
		List<BaseGridBean> gridBeans = dbFindAllByWhere(BaseGridBean.class, where);

		BaseGridBean allType = new BaseGridBean();
		allType.setName("全部分类");
		gridBeans.add(0, allType);

		// After removing index size-2 the list is one shorter, so the next remove drops the
		// original last row; for rows [All, A, B, C, D] the result is [All, A, B].
		gridBeans.remove(gridBeans.size() - 2);
		gridBeans.remove(gridBeans.size() - 1);
		writeToGrid(adapter_pop_grid_1, gridBeans);
	}

	private void onLoad_pop_grid_2(String pid) {
		String where = String.format("parentId='%s'", pid);
		List<BaseGridBean> gridBeans = dbFindAllByWhere(BaseGridBean.class, where);
		writeToGrid(adapter_pop_grid_2, gridBeans);
	}

	private void onLoad_pop_grid_3(String pid) {
		String where = String.format("parentId='%s'", pid);
		List<BaseGridBean> gridBeans = dbFindAllByWhere(BaseGridBean.class, where);

		// 如果点击内容没有下一级，则视为最终选择，直接操作
		if (gridBeans == null || gridBeans.size() == 0) {
			pop_left.dismiss();
			// 触发查询
			params.put("shopTypeId", pid);
			params.put("pageNo", "1");
			onLoadList(params, false);
			return;
		}

		list_pop_grid_3.setVisibility(View.VISIBLE);
		writeToGrid(adapter_pop_grid_3, gridBeans);
	}

	// #endregion 父类继承方法

	// #region 重写父类方法

	/**
	 * 点击列表中的项调用（方法名由注解指定）
	 */
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第一行为列表头部，越界则忽略
		if (beyondPosition(parent, --position))
			return;

		// 点击获取的记录实体
		RangeListBean rangeListBean = adapter.getDatas().get(position);

		// 转换实体类
		BaseListBean baseListBean = new BaseListBean();
		ToolMethods.copyFields(rangeListBean, baseListBean, false);

		// 验证类型
		List<BaseGridBean> baseGridBean = dbFindAll(BaseGridBean.class);
		// Action type 5 opens the hotel detail screen, 6 the trip screen, and any other value the
		// general detail screen; the type goes along with the bean as extras.
		int actionType = ToolMethods.calcActionType(baseListBean, baseGridBean);
		Intent intent;
		switch (actionType) {
		case 5:
			intent = new Intent(This, DetailBaseExpressActivity_hotel.class);
			break;
		case 6:
			intent = new Intent(This, DetailBaseExpressActivity_trip.class);
			break;
		default:
			intent = new Intent(This, DetailBaseExpressActivity.class);
			break;
		}
		intent.putExtra("BEAN", baseListBean);
		intent.putExtra("ACTION", actionType);
		startActivity(intent);
	}

	// #endregion 重写父类方法

	// #region 自定义方法

	private void wirteToCitys(List<RangeListBean> ls) {
		adapter.setDatas(ls);
	}

	private void writeToGrid(PopGridAdapter adapter_pop_grid, List<BaseGridBean> gridBeans) {
		// When grid 2 is filled for top-level row 2, a copy without its last entry is shown, and
		// that path skips the newline stripping done below.
		if (adapter_pop_grid == adapter_pop_grid_2 && flag_pop_grid_1 == 2 && gridBeans.size() > 0) {
			List<BaseGridBean> gridBeansRemove = new ArrayList<BaseGridBean>();
			gridBeansRemove.addAll(gridBeans);
			gridBeansRemove.remove(gridBeans.size() - 1);
			adapter_pop_grid.setDatas(gridBeansRemove);
		} else {
			// 去掉名称中的换行符
			if (gridBeans != null)
				for (BaseGridBean beans : gridBeans) {
					if (beans.getName() != null)
						if (beans.getName().indexOf('\n') >= 0)
							beans.setName(beans.getName().replaceAll("\n", ""));
				}

			adapter_pop_grid.setDatas(gridBeans);
		}
	}

	/**
	 * Both windows are set to null after dismissing, so the null checks in the radio click
	 * listener skip them from then on.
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

	// #endregion 自定义方法

	// #region 自定义类型 测试方法 快速返回

	/**
	 * 配置适配器（可配置listview下拉刷新和上拉刷新）
	 */
	public void configAdapter(Map<String, String> params) {

		// 下拉刷新参数
		adapter.configPullDownParams(params, "pageNo", 1, 10);
		// 上拉刷新参数，使用参数副本
		Map<String, String> _params = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			_params.put(entry.getKey(), entry.getValue());
		}
		adapter.configPullUpParams(_params);

		// 下拉刷新实现
		adapter.setOnPullDownListener(new RootAdapter.PullDownListener<RangeListBean>() {
			// Both listeners parse a reply the same way as the first load, into a list of
			// RangeListBean through a TypeToken.
			@Override
			public List<RangeListBean> update(String json) {
				TypeToken<List<RangeListBean>> token = new TypeToken<List<RangeListBean>>() {
				};
				return httpFormatList(json, token);
			}
		});
		// 上拉刷新实现
		adapter.setOnPullUpListener(new RootAdapter.PullUpListener<RangeListBean>() {
			@Override
			public List<RangeListBean> update(String json) {
				TypeToken<List<RangeListBean>> token = new TypeToken<List<RangeListBean>>() {
				};
				return httpFormatList(json, token);
			}
		});
	}
	// #endregion 自定义类型 测试方法 快速返回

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
}
