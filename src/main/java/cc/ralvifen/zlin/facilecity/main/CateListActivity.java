/*
 * Shows a list of shops for one category, with a top radio bar that opens two drop-down popups:
 * one picks a sub-category and the other picks a sort order. The intent extras read in init set
 * pid, grand_pid and index, and these decide whether requests filter by shopTypeId or by
 * shopRootTypeId. onLoad sends the first request and fills the category popup from the local
 * database. onLoadList shows cached rows when asked to, posts the request, and stores the fresh
 * rows back under the pid. init must run before initListener, because the listeners use the
 * popups, lists and adapters that init creates.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.BaseListAdapter;
import cc.ralvifen.zlin.facilecity.adapter.PopGridAdapter;
import cc.ralvifen.zlin.facilecity.adapter.PopStatusAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.tool.ThreadExecutorHelper;
import zlin.view.CML_UP;

public class CateListActivity extends SectActivity {
	
	/**
	 * Sort labels shown in the right-hand popup and on the right radio button; a label's array
	 * index is the position that the sort listener maps to an order code.
	 */
	static String[] wheelData=new String[]{"默认排序","最近距离","最近外送","最近优惠"};

	private PopGridAdapter adapter_pop_grid_1;
	private PopStatusAdapter adapter_pop_status;
	@ViewInject(id = R.id.conn_list, itemClick = "itemClick")
	CML_UP lv_main;
	@ViewInject(id = R.id.conn_radiogroup)
	RadioGroup radiogroup_top;
	@ViewInject(id = R.id.top_list_radio_left)
	RadioButton radio_left;
	@ViewInject(id = R.id.top_list_radio_right)
	RadioButton radio_right;
	PopupWindow pop_left;
	PopupWindow pop_right;
	ListView list_pop_grid_1;
	ListView list_pop_grid_2;
	ListView list_pop_grid_3;
	ListView list_pop_status;
	@ViewInject(id = R.id.base_img_list_item_iv_icon)
	ImageView Img;
	BaseListAdapter adapter;
	/**
	 * Current category id; onLoadList also uses it as the database cache key.
	 */
	private String pid;
	private String grand_pid;
	private String shopRootTypeId, shopTypeId;
	/**
	 * Extra read from the intent; the value 17 switches the request from filtering by shopTypeId
	 * to filtering by shopRootTypeId.
	 */
	private int index;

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

		PushAgent.getInstance(this).onAppStart(); // 应用启动统计
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.top_long_list_layout);
		// The left tab starts selected, and the right tab starts with the first sort label,
		// matching the initial unsorted request.
		radio_left.setSelected(true);
		radio_right.setSelected(false);
		adapter = new BaseListAdapter(this, lv_main, newListHeader(),
				newListFooter());
		radio_right.setText(wheelData[0]);
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("美食餐饮");
	}

	public void init() {
		super.init();
		LinearLayout popup_layout_1 = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.popwindow_all_choice, null);
		LinearLayout popup_layout_com_3 = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.popwindow_composition_choice, null);

		list_pop_grid_1 = (ListView) popup_layout_1.findViewById(R.id.listview_1);
		list_pop_grid_2 = (ListView) popup_layout_1.findViewById(R.id.listview_2);
		list_pop_grid_3 = (ListView) popup_layout_1.findViewById(R.id.listview_3);
		list_pop_status= (ListView) popup_layout_com_3.findViewById(R.id.listview_composition_1);

		adapter_pop_grid_1 = new PopGridAdapter(This, list_pop_grid_1);
		adapter_pop_status=new PopStatusAdapter(This, list_pop_status);
		adapter_pop_status.setDatas(Arrays.asList(wheelData));


		pop_left = new PopupWindow(popup_layout_1,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pop_left
				.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		pop_left.getBackground().setAlpha(200);
		pop_left.setFocusable(true);
		pop_left.update();

		pop_right = new PopupWindow(popup_layout_com_3,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pop_right
				.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		pop_right.getBackground().setAlpha(200);
		pop_right.setFocusable(true);
		pop_right.update();
		// Sets the left tab's caption from the category name passed in the intent, after trimFirst
		// is applied.
		radio_left.setText(trimFirst(getIntent().getStringExtra("name")));
		pid = getIntent().getStringExtra("pid");
		grand_pid = getIntent().getStringExtra("grand_pid");
		index = getIntent().getIntExtra("index", 0);

		// Exactly one of the two type filters is set, and the other is sent as null.
		if (index == 17) {
			shopTypeId = null;
			shopRootTypeId = grand_pid;
		} else {
			shopTypeId = pid;
			shopRootTypeId = null;
		}

	}

	public void initListener() {
		for (int i = 0; i < radiogroup_top.getChildCount(); i++) {
			radiogroup_top.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.top_list_radio_left:
						radio_left.setSelected(true);
						radio_right.setSelected(false);
						// Both popups are dismissed before one is shown, so at most one is open,
						// anchored below the radio group.
						if (pop_left != null) {
							pop_left.dismiss();
						}
						if (pop_right != null) {
							pop_right.dismiss();
						}
						pop_left.showAsDropDown(radiogroup_top);
						break;
					case R.id.top_list_radio_right:
						radio_left.setSelected(false);
						radio_right.setSelected(true);
						if (pop_left != null) {
							pop_left.dismiss();
						}
						if (pop_right != null) {
							pop_right.dismiss();
						}
						pop_right.showAsDropDown(radiogroup_top);
						break;
					}
				}
			});
		}

		list_pop_grid_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Selecting a sub-category changes the left caption and pid, recomputes the type
				// filters, marks the row as current, and reloads with caching turned on.
				radio_left.setText(trimFirst(adapter_pop_grid_1.getDatas().get(
						position).getName()));
				pid = adapter_pop_grid_1.getDatas().get(position).getId();
				// Here the check is on the clicked row position, not on the intent's index.
				if (position == 17) {
					shopTypeId = null;
					shopRootTypeId = grand_pid;
				} else {
					shopTypeId = pid;
					shopRootTypeId = null;
				}
				adapter_pop_grid_1.curent = position;
				adapter_pop_grid_1.notifyDataSetChanged();
				pop_left.dismiss();
				 onLoadList(
						PingRequest.getallShopList(null,
								UserInfo.getCityId(), null, null,shopRootTypeId,shopTypeId, "1",
								null, null, null, null, null, null, null,null),
						true);
			}
		});
		
		list_pop_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Sort requests reuse the current type filters, add an order parameter, and pass
				// cache=false, so no cached rows are read and no results are saved.
				radio_right.setText(wheelData[position]);
				adapter_pop_status.curent=position;
				adapter_pop_status.notifyDataSetChanged();
				Map<String,String> params = PingRequest.getallShopList(null,
						UserInfo.getCityId(), null, null,shopRootTypeId,shopTypeId, "1",
						null, null, null, null, null, null, null,null);
				// map the selected sort entry to the server's order code
				if(position==0){
					position=2;
				}else if(position==1){
					position=1;
				}else if(position==2){
					position=3;
				}
				// Worked mapping: position 0 sends order 2, 1 sends 1, 2 sends 3, and 3 falls
				// through unchanged and sends 3.
				params.put("order", position + "");

				onLoadList(
						params,
						false);
				pop_right.dismiss();
			}
		});
	}

	public void onLoad() {
		onLoadList(
				PingRequest.getallShopList(null,
						UserInfo.getCityId(), null, null,shopRootTypeId,shopTypeId, "1",
						null, null, null, null, null, null, null,null),
				true);
		onload_popwindow();
	}

	/**
	 * Configures paging with the same params, clears the list, and then fills it from cache and
	 * from the network.
	 */
	public void onLoadList(Map<String, String> params, final boolean cache) {
		configAdapter(params);
		adapter.setDatas(null);
		boolean hasProgress = true;
		Class<BaseListBean> c = BaseListBean.class;
		// pid is captured at call time, so the callback tags and replaces rows for the category
		// that was requested, even if pid changes before the response arrives.
		final String loadPid = pid;
		// Builds a SQL where clause from the pid with its single quotes doubled.
		final String where = String.format("shopTypeId='%s'", escapeSqlString(loadPid));
		final List<BaseListBean> listBeans = dbFindAllByWhere(c, where);
		// On a cache hit, the stored rows are shown at once and the request runs without a
		// progress indicator.
		if (cache && listBeans != null && listBeans.size() > 0) {
			wirteToCitys(listBeans);
			hasProgress = false;
		}
		httpPost(params, hasProgress, new RootActivity.HttpCallback() {
			@Override
			public void callback(String result, boolean post) {
				// A null body or an empty JSON array leaves the list as it is, whether that is the
				// cached rows or the cleared list.
				if (result != null && !"[]".equals(result)) {
					TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
					};
					List<BaseListBean> listBeans = httpFormatList(result,
							typeToken);
					wirteToCitys(listBeans);
					// Fresh results are tagged with the pid the request was made for so the next
					// cached lookup by shopTypeId finds them.
					if (cache) {
						for (BaseListBean baseListBean : listBeans) {
							baseListBean.setShopTypeId(loadPid);
						}
						// Off the main thread, the old rows for this pid are deleted before the
						// new ones are saved, so the cache does not pile up duplicates across
						// loads.
						ThreadExecutorHelper.getInstance().execute(
								new Runnable() {
									@Override
									public void run() {
										dbDeleteByWhere(BaseListBean.class,
												where);
										dbSaveAll(listBeans);
									}
								});

					}
				}
			}
		});
	}

	private void onload_popwindow() {
		Class<BaseGridBean> c = BaseGridBean.class;
		// Sub-categories for the popup are read only from the local database, as rows whose
		// parentId equals grand_pid.
		String where = String.format("parentId='%s'", escapeSqlString(grand_pid));
		List<BaseGridBean> gridBeans = dbFindAllByWhere(c, where);
		adapter_pop_grid_1.setDatas(gridBeans);
	}

	public void itemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is decremented first so that it indexes the adapter data, not the
		// list's header row added by newListHeader.
		if (!beyondPosition(parent, --position)) {
			Intent intent = new Intent(This, DetailBaseExpressActivity.class);
			BaseListBean aa = adapter.getDatas().get(position);
			// When a group shop id is present, it replaces the shop id on the bean before the bean
			// is passed to the detail screen.
			if (adapter.getDatas().get(position).getGroupShopId() != null) {
				aa.setShopid(aa.getGroupShopId());
			}
			intent.putExtra("BEAN", aa);
			// grand_pid must parse as an integer for the ACTION extra.
			intent.putExtra("ACTION", Integer.parseInt(grand_pid));
			startActivity(intent);
		}
	}

	private void wirteToCitys(List<BaseListBean> listBeans) {
		adapter.setDatas(listBeans);
	}

	/**
	 * Doubles single quotes so that a value can sit inside a quoted SQL literal, for example a'b
	 * becomes a''b. String.valueOf turns a null value into the text "null".
	 */
	private static String escapeSqlString(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Dismisses both popups and sets them to null, so later null checks skip them.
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
	 * Gives the adapter the same request for pull-down and pull-up paging, and both listeners
	 * parse the response into BaseListBean lists.
	 */
	public void configAdapter(Map<String, String> params) {
		adapter.configPullDownParams(params, "pageNo", 1, 10);
		// The entries are copied into a new map, so the pull-up configuration holds a separate map
		// from the one given to the pull-down configuration.
		Map<String, String> _params = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			_params.put(entry.getKey(), entry.getValue());
		}
		adapter.configPullUpParams(_params);
		adapter.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String arg0) {
				TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
				};
				return httpFormatList(arg0, typeToken);
			}
		});
		adapter.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String arg0) {
				TypeToken<List<BaseListBean>> typeToken = new TypeToken<List<BaseListBean>>() {
				};
				return httpFormatList(arg0, typeToken);
			}
		});
	}
}
