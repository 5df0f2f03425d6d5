/*
 * Shows two lists for one category id taken from the intent's "pid" extra: shops from
 * getallShopList and routes from getgoodRoute, with a radio group deciding which list is visible.
 * Each list loads the first time its tab is checked. The loader shows rows cached in the local
 * database, posts the request, and on a non-empty reply replaces the rows and rewrites the cache
 * on a worker thread. A successful city-switch result resets both adapters and caches, then clicks
 * the checked tab again to reload it.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.BaseListAdapter;
import cc.ralvifen.zlin.facilecity.adapter.JourneyTripListAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.custom.MineRadioGroup;
import cc.ralvifen.zlin.facilecity.util.Consts;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.tool.ThreadExecutorHelper;
import zlin.view.CML_UP;

public class JourneyTripListActivity extends SectActivity {

	@ViewInject(id = R.id.conn_radiogroup)
	MineRadioGroup radiogroup;
	@ViewInject(id = R.id.jourey_trip_radio_star)
	RadioButton radio_star;
	@ViewInject(id = R.id.jourey_trip_radio_arund)
	RadioButton radio_arund;
	/**
	 * itemClick and itemClick1 name the handler methods below; they differ because only the shop
	 * list has a footer.
	 */
	@ViewInject(id = R.id.conn_list, itemClick = "itemClick")
	CML_UP lv_main1_hotel;
	@ViewInject(id = R.id.conn_list1, itemClick = "itemClick1")
	CML_UP lv_main2_way;

	BaseListAdapter adapter1_hotel;
	JourneyTripListAdapter adapter2_way;

	List<BaseListBean> listBeans_hotel;

	List<BaseDetailsBean> listBeans_way;

	/**
	 * Category id from the "pid" extra; it filters shops by shopTypeId and keys the cached routes
	 * by their pid column.
	 */
	private String pid;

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
		/** push 推送 */
		/* 初始化个推服务 */
		PushManager.getInstance().initialize(this.getApplicationContext());

		setContentView(R.layout.journey_trip_list_layout);

		pid = getIntent().getStringExtra("pid");

		// pid is read above because these adapters and configAdapter build their requests from it.
		adapter1_hotel = new BaseListAdapter(this, lv_main1_hotel,
				newListHeader(), newListFooter());
		adapter2_way = new JourneyTripListAdapter(this, lv_main2_way,
				newListHeader(), null);
		configAdapter();
	}

	@Override
	protected void initialHeader(Button btn_back, Button btn_title,
			Button btn_right, LinearLayout layout_header, TextView tv_city,
			ImageView iv_search, int headerAction) {
		btn_title.setText("旅游线路");
		btn_back.setVisibility(View.GONE);
		layout_header.setVisibility(View.VISIBLE);
		tv_city.setText(getUser_2().getAreaZone());
		iv_search.setVisibility(View.VISIBLE);
		// headerAction 3 is always passed on, whatever value this method received.
		super.initialHeader(btn_back, btn_title, btn_right, layout_header,
				tv_city, iv_search, 3);
	}

	/**
	 * Only the first tab is selected here; the data itself is fetched by the checked-change
	 * listener in initListener.
	 */
	@Override
	public void onLoad() {
		((RadioButton) radiogroup.getChildAt(0)).setChecked(true);

	}

	private void onLoad_1() {
		// Progress is shown only when no cached rows could be displayed first.
		boolean showProgress = true;
		final Class<BaseListBean> c = BaseListBean.class;
		// The same where clause reads and later deletes the cache, so a rewrite replaces exactly
		// the rows that were shown.
		final String where = String.format("shopTypeId='%s'", pid);// 拼装查询条件
		listBeans_hotel = dbFindAllByWhere(c, where);
		if (listBeans_hotel != null && listBeans_hotel.size() > 0) {
			wirteToHotel(listBeans_hotel);
			showProgress = false;
		}
		// These arguments match the ones configAdapter gives the shop adapter, so the first load
		// and paging query the same list.
		java.util.Map<String, String> requrl_hotel = PingRequest.getallShopList(null,
				UserInfo.getCityId(), null, null, null, pid, "1", null, null,
				null, null, null, null, null, null);
		httpPost(requrl_hotel, showProgress, new RootActivity.HttpCallback() {
			public void callback(String t, boolean onSuccess) {
				// A null or "[]" reply leaves the cached rows on screen and the cache untouched.
				if (t == null || "[]".equals(t)) {
					return;
				}
				TypeToken<List<BaseListBean>> tt = new TypeToken<List<BaseListBean>>() {
				};
				listBeans_hotel = httpFormatList(t, tt);
				wirteToHotel(listBeans_hotel);
				// The delete runs before the save on the same worker, so rows for this pid are
				// replaced rather than duplicated.
				ThreadExecutorHelper.getInstance().execute(new Runnable() {
					public void run() {
						dbDeleteByWhere(c, where);
						dbSaveAll(listBeans_hotel);
					}
				});

			}
		});
	}

	private void onLoad_2() {
		boolean showProgress = true;
		final Class<BaseDetailsBean> c = BaseDetailsBean.class;
		final String where = String.format("pid='%s'", pid);// 拼装查询条件
		listBeans_way = dbFindAllByWhere(c, where);
		if (listBeans_way != null && listBeans_way.size() > 0) {
			wirteTotrip(listBeans_way);
			showProgress = false;
		}
		java.util.Map<String, String> requrl_trip = PingRequest
				.getgoodRoute(getUser_2().getAreaZone());
		httpPost(requrl_trip, showProgress, new RootActivity.HttpCallback() {
			public void callback(String t, boolean onSuccess) {
				if (t == null || "[]".equals(t)) {
					return;
				}
				TypeToken<List<BaseDetailsBean>> tt = new TypeToken<List<BaseDetailsBean>>() {
				};
				listBeans_way = httpFormatList(t, tt);
				// Route rows from the server don't carry pid, so it is stamped on each; without it
				// the "pid='...'" cache query would not find them on the next visit.
				for (BaseDetailsBean baseDetailsBean : listBeans_way) {
					baseDetailsBean.setPid(pid);
				}
				wirteTotrip(listBeans_way);
				ThreadExecutorHelper.getInstance().execute(new Runnable() {
					public void run() {
						dbDeleteByWhere(c, where);
						dbSaveAll(listBeans_way);
					}
				});
			}
		});

	}

	private void wirteToHotel(List<BaseListBean> listBeans) {
		adapter1_hotel.setDatas(listBeans);
	}

	private void wirteTotrip(List<BaseDetailsBean> listDetailsCateBeans) {
		adapter2_way.setDatas(listDetailsCateBeans);
	}

	@Override
	public void initListener() {
		super.initListener();
		radiogroup
				.setOnCheckedChangeListener(new MineRadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(
							cc.ralvifen.zlin.facilecity.custom.MineRadioGroup group,
							int checkedId) {
						switch (checkedId) {
						case R.id.jourey_trip_radio_arund:
							lv_main1_hotel.setVisibility(View.VISIBLE);
							lv_main2_way.setVisibility(View.GONE);

							// A fetch runs only while the adapter reports isInit false, so
							// switching back to a loaded tab doesn't refetch; onActivityResult
							// clears the flag to force a reload.
							boolean b = adapter1_hotel.isInit();
							if (!b) {
								onLoad_1();
							}
							break;
						case R.id.jourey_trip_radio_star:
							lv_main1_hotel.setVisibility(View.GONE);
							lv_main2_way.setVisibility(View.VISIBLE);
							boolean b1 = adapter2_way.isInit();
							if (!b1) {
								onLoad_2();
							}
							break;
						}

					}
				});
	}

	public void itemClick(AdapterView<?> adv, View view, int position, long id) {
		// The list's header view counts as a position, so one is subtracted: tapping the first
		// data row gives position 1 and list index 0.
		position = position - 1;
		if (beyondPosition(adv, position))
			return;
		Intent intent = new Intent(this, DetailBaseExpressActivity.class);
		intent.putExtra("BEAN", (Serializable) adapter1_hotel.getDatas().get(
				position));
		intent.putExtra("ACTION", 6);
		startActivity(intent);

	}

	public void itemClick1(AdapterView<?> adv, View view, int position, long id) {
		position = position - 1;
		// The route list was built without a footer, hence the no-footer bounds check.
		if (beyondPositionNoFooter(adv, position))
			return;
		startActivity(JourneyTripWayDetailActivity.class,
				(Serializable) adapter2_way.getDatas().get(position));

	}

	@SuppressWarnings("unchecked")
	public void configAdapter() {
		// Only the shop list supports pull-down refresh, paged through the "pageNo" parameter;
		// both lists page on pull-up.
		adapter1_hotel.configPullDownParams(PingRequest.getallShopList(null,
				UserInfo.getCityId(), null, null, null, pid, "1", null, null,
				null, null, null, null, null, null), "pageNo", 1, 10);
		adapter1_hotel.configPullUpParams(PingRequest.getallShopList(null,
				UserInfo.getCityId(), null, null, null, pid, "1", null, null,
				null, null, null, null, null, null));
		adapter1_hotel.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {
			public List<BaseListBean> update(String t) {
				TypeToken<List<BaseListBean>> tt = new TypeToken<List<BaseListBean>>() {
				};
				return httpFormatList(t, tt);

			}
		});
		adapter1_hotel
				.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
					public List<BaseListBean> update(String t) {
						TypeToken<List<BaseListBean>> tt = new TypeToken<List<BaseListBean>>() {
						};
						return httpFormatList(t, tt);

					}
				});

		// The route request embeds the current area zone, which is why configAdapter is run again
		// after a city switch.
		adapter2_way.configPullUpParams(PingRequest
				.getgoodRoute(getUser_2().getAreaZone()));
		adapter2_way
				.setOnPullUpListener(new RootAdapter.PullUpListener<BaseDetailsBean>() {
					public List<BaseDetailsBean> update(String t) {
						TypeToken<List<BaseDetailsBean>> tt = new TypeToken<List<BaseDetailsBean>>() {
						};
						return httpFormatList(t, tt);
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Consts.for_result_switch_city_success) {
			btn_right.setText(getUser_2().getAreaZone());
			adapter1_hotel.setDatas(null);
			adapter1_hotel.setInit(false);

			adapter2_way.setDatas(null);
			adapter2_way.setInit(false);
			// The cached shops and routes belong to the previous area zone, so they are dropped as well.
			dbDeleteByWhere(BaseListBean.class, String.format("shopTypeId='%s'", pid));
			dbDeleteByWhere(BaseDetailsBean.class, String.format("pid='%s'", pid));
			configAdapter();
			// Clearing the check before clicking the same button makes the listener see a change
			// and, with isInit now false, reload that tab.
			int id = radiogroup.getCheckedRadioButtonId();
			radiogroup.clearCheck();
			RadioButton rbtn = radiogroup.getRadioButtonById(id);
			rbtn.performClick();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
