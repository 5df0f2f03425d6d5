/*
 * Shows shop lists from one request family in four tabbed pull-to-refresh lists, one adapter per
 * list, and opens a detail screen for a tapped row. Each tab runs the same getallKTVShop query
 * with a different first argument, "1" through "4". Only tab one loads through onLoad. The bottom
 * radio group shows one list at a time and loads a tab the first time its adapter is not yet
 * initialised. Every parsed row is tagged with pid plus the tab suffix. Tab four also keeps those
 * rows in the local database under that tag, so cached rows can be shown before the network
 * answers.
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

import cc.ralvifen.zlin.facilecity.adapter.BaseListAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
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
import zlin.tool.ThreadExecutorHelper;
import zlin.view.CML_UP;

public class KtvListActivity extends
		SectActivity {
		
	/**
	 * The itemClick attribute binds taps to itemClick1 by its name as a string, so renaming that
	 * method silently breaks the binding. The same holds for the other three lists.
	 */
	@ViewInject(id=R.id.ktv_list_lv_1_bisyness,itemClick="itemClick1")
	CML_UP lv_1_bisyness;
	@ViewInject(id=R.id.ktv_list_lv_2_mete,itemClick="itemClick2")
	CML_UP lv_2_mete;
	@ViewInject(id=R.id.ktv_list_lv_3_grog,itemClick="itemClick3")
	CML_UP lv_3_grog;
	@ViewInject(id=R.id.ktv_list_lv_4_circle,itemClick="itemClick4")
	CML_UP lv_4_circle;
	/**
	 * Its checked button decides which of the four lists is visible, through the listener set in
	 * initListener.
	 */
	@ViewInject(id=R.id.conn_radiogroup)
	RadioGroup radiogroup_bottom;
	
	/**
	 * Read from the intent in init. Each tab suffixes it, so pid "12" gives "12_1" up to "12_4".
	 * Tab four's suffixed value is also its database key.
	 */
	private String pid;
	/**
	 * Each list holds the most recently parsed response for its tab. list_circle_4 may instead
	 * hold rows read from the database.
	 */
	List<BaseListBean> list_bisyness_1;
	List<BaseListBean> list_mete_2;
	List<BaseListBean> list_grog_3;
	List<BaseListBean> list_circle_4;
	
	/**
	 * One adapter per list, created in onCreate and configured in configAdapter. isInit on each
	 * adapter decides whether selecting a tab triggers its first load.
	 */
	BaseListAdapter adapter_bisyness_1;
	BaseListAdapter adapter_mete_2;
	BaseListAdapter adapter_grog_3;
	BaseListAdapter adapter_circle_4;
	
	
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
		
		PushAgent.getInstance(this)
		.onAppStart();
		
		PushManager.getInstance()
		.initialize(getApplicationContext());
		
		
		// The layout must be set before the injected list fields are used on the next lines and in
		// the adapter constructors.
		setContentView(R.layout.ktv_list_layout);
		// Tab one's list starts visible to match onLoad, which loads only tab one.
		lv_1_bisyness.setVisibility(View.VISIBLE);
		
		// Each adapter gets its own header and footer view. The header occupies row 0, which is
		// why the click handlers subtract one from the position.
		adapter_bisyness_1 = new BaseListAdapter(this, lv_1_bisyness, newListHeader(), newListFooter());
		adapter_mete_2 = new BaseListAdapter(this, lv_2_mete, newListHeader(), newListFooter());
		adapter_grog_3 = new BaseListAdapter(this, lv_3_grog, newListHeader(), newListFooter());
		adapter_circle_4 = new BaseListAdapter(this, lv_4_circle, newListHeader(), newListFooter());
		
		// Must run after all four adapters exist, because it configures each one.
		configAdapter();
		
	}
	
	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		// The title is set before the super call. The incoming searchType is replaced by 4 when
		// passed on.
		title.setText("酒吧Ktv");
		search.setVisibility(View.VISIBLE);
		super.initialHeader(back, title, right, layout, city, search,4);
	}
	
	@Override
	public void init() {
		super.init();
		pid = getIntentValue(String.class);
	}
	
	@Override
	public void initListener() {
		super.initListener();
		radiogroup_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every case makes exactly one list visible and hides the other three. A tab's
				// load runs only while its adapter is not initialised, so coming back to a loaded
				// tab keeps its rows without a new request.
				switch (checkedId) {
					case R.id.ktv_list_radio_1_bisyness:{
						lv_1_bisyness.setVisibility(View.VISIBLE);
						lv_2_mete.setVisibility(View.GONE);
						lv_3_grog.setVisibility(View.GONE);
						lv_4_circle.setVisibility(View.GONE);
						
						if (!adapter_bisyness_1.isInit()) {
							onLoad_1();
						}
						
					}break;
					case R.id.ktv_list_radio_2_mete:{
						
						lv_1_bisyness.setVisibility(View.GONE);
						lv_2_mete.setVisibility(View.VISIBLE);
						lv_3_grog.setVisibility(View.GONE);
						lv_4_circle.setVisibility(View.GONE);
						
						if (!adapter_mete_2.isInit()) {
							onLoad_2();
						}
					}break;
					case R.id.ktv_list_radio_3_grog:{
						lv_1_bisyness.setVisibility(View.GONE);
						lv_2_mete.setVisibility(View.GONE);
						lv_3_grog.setVisibility(View.VISIBLE);
						lv_4_circle.setVisibility(View.GONE);
						
						if (!adapter_grog_3.isInit()) {
							onLoad_3();
						}
					}break;
					case R.id.ktv_list_radio_4_circle:{
						lv_1_bisyness.setVisibility(View.GONE);
						lv_2_mete.setVisibility(View.GONE);
						lv_3_grog.setVisibility(View.GONE);
						lv_4_circle.setVisibility(View.VISIBLE);
						
						if (!adapter_circle_4.isInit()) {
							onLoad_4();
						}
					}break;
				}
			}
		});
		
	}
	
	@Override
	public void onLoad() {
		// Only tab one is fetched here. Tabs two to four wait until their radio button is
		// selected.
		onLoad_1();
		
	}
	
	private void onLoad_1() {
		// For example, pid "12" tags every row from this response with "12_1".
		final String _pid = pid + "_1";
		final boolean hasProgress = true;
		// This uses the same query as tab one's pull-down and pull-up configuration in
		// configAdapter. Here the progress indicator is always requested.
		httpPost(PingRequest.getallKTVShop("1", "1", getUser_2().getAreaZone(), null),hasProgress, new RootActivity.HttpCallback() {
			@Override
			public void callback(String response, boolean onProgress) {
				// A null response or a literal empty JSON array leaves the list and its current
				// rows untouched.
				if (response == null || "[]".equals(response)) {
					return;
				}
				// The anonymous subclass keeps the full generic type List<BaseListBean>, so
				// httpFormatList can produce typed elements.
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				list_bisyness_1 = httpFormatList(response, token);
				wirteToKtv_bisyness_1(list_bisyness_1);
				for (BaseListBean connbean : list_bisyness_1) {
					connbean.setShopTypeId(_pid);
				}
				wirteToKtv_bisyness_1(list_bisyness_1);
			}
		});
		
	}
	
	private void onLoad_2() {
		final String _pid = pid + "_2";
		final boolean hasProgress = true;
		httpPost(PingRequest.getallKTVShop("2", "1", getUser_2().getAreaZone(), null),hasProgress, new RootActivity.HttpCallback() {
			@Override
			public void callback(String response, boolean onProgress) {
				if (response == null || "[]".equals(response)) {
					return;
				}
				// Same parse-and-tag steps as tab one, but the adapter is handed the list only
				// once, after tagging.
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				list_mete_2 = httpFormatList(response, token);
				for (BaseListBean connbean : list_mete_2) {
					connbean.setShopTypeId(_pid);
				}
				wirteToKtv_mete_2(list_mete_2);
			}
		});
	}
	
	private void onLoad_3() {
		final String _pid = pid + "_3";
		final boolean hasProgress = true;
		httpPost(PingRequest.getallKTVShop("3", "1", getUser_2().getAreaZone(), null),hasProgress, new RootActivity.HttpCallback() {
			@Override
			public void callback(String response, boolean onProgress) {
				if (response == null || "[]".equals(response)) {
					return;
				}
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				list_grog_3 = httpFormatList(response, token);
				for (BaseListBean connbean : list_grog_3) {
					connbean.setShopTypeId(_pid);
				}
				wirteToKtv_grog_3(list_grog_3);
			}
		});
	}
	
	private void onLoad_4() {
		final String _pid = pid + "_4";
		// Not final, because finding cached rows below turns the progress indicator off.
		boolean hasProgress = true;
		// With pid "12" the clause reads shopTypeId='12_4'. It selects the cached rows to show and
		// later the rows to replace.
		final String where = String.format("shopTypeId='%s'",_pid);
		// show cached rows first and skip the progress dialog if there are any
		list_circle_4 = dbFindAllByWhere(BaseListBean.class, where);
		// A null or empty result leaves hasProgress true, so the request shows progress as the
		// other tabs do.
		if (list_circle_4!=null&&list_circle_4.size()>0) {
			wirteTo_circle_4(list_circle_4);
			hasProgress = false;
		}
		httpPost(PingRequest.getallKTVShop("4", "1", getUser_2().getAreaZone(), null),hasProgress, new RootActivity.HttpCallback() {
			@Override
			public void callback(String response, boolean onProgress) {
				// On an empty answer, any cached rows stay on screen and the database is not
				// changed.
				if (response == null || "[]".equals(response)) {
					return;
				}
				
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				// The fresh rows replace the cached list in both the field and the adapter.
				list_circle_4 = httpFormatList(response, token);
				for (BaseListBean connbean : list_circle_4) {
					connbean.setShopTypeId(_pid);
				}
				wirteTo_circle_4(list_circle_4);
				// The database work runs on a worker thread, after the adapter already shows the
				// new rows.
				ThreadExecutorHelper.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// Deleting by tag before saving keeps the cache for this tab equal to the
						// latest response. Without the delete, every refresh would add another
						// copy of the rows.
						dbDeleteByWhere(BaseListBean.class, where);
						dbSaveAll(list_circle_4);
					}
				});
			}
		});
	}
	
	/**
	 * Each wirte method only passes its list to the matching adapter. How the rows are shown is
	 * left to BaseListAdapter.setDatas.
	 */
	private void wirteToKtv_bisyness_1 (List<BaseListBean> list_bisyness){
		
		adapter_bisyness_1.setDatas(list_bisyness);
	}
	
	
	private void wirteToKtv_mete_2 (List<BaseListBean> list_mete){
		adapter_mete_2.setDatas(list_mete);
	}
	
	private void wirteToKtv_grog_3 (List<BaseListBean> list_grog){
		adapter_grog_3.setDatas(list_grog);
	}
	
	private void wirteTo_circle_4(List<BaseListBean> list_circle){
		adapter_circle_4.setDatas(list_circle);
	}

				
	public void itemClick1(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is the header, so a tap on the first shop row (position 1) becomes index 0.
		// beyondPosition is consulted before any index reaches the adapter's list.
		position = position - 1;
		if (beyondPosition(parent, position)) {
			return;
		}
		Intent intent = new Intent(This,
				DetailBaseExpressActivity.class);
		// The cast picks the Serializable overload of putExtra. It throws ClassCastException if
		// the bean class is not Serializable.
		intent.putExtra("BEAN", (Serializable) adapter_bisyness_1.getDatas()
				.get(position));
		// All four handlers send this same ACTION value. Only the BEAN extra differs between tabs.
		intent.putExtra("ACTION", 7);
		startActivity(intent);
	}
	
	/**
	 * Same as itemClick1, but reads tab two's adapter.
	 */
	public void itemClick2(AdapterView<?> parent, View view, int position,
			long id) {
		position = position - 1;
		if (beyondPosition(parent, position)) {
			return;
		}
		Intent intent = new Intent(This,
				DetailBaseExpressActivity.class);
		intent.putExtra("BEAN", (Serializable) adapter_mete_2.getDatas()
				.get(position));
		intent.putExtra("ACTION", 7);
		startActivity(intent);
	}
	
	/**
	 * Same as itemClick1, but reads tab three's adapter.
	 */
	public void itemClick3(AdapterView<?> parent, View view, int position,
			long id) {
		position = position - 1;
		if (beyondPosition(parent, position)) {
			return;
		}
		Intent intent = new Intent(This,
				DetailBaseExpressActivity.class);
		intent.putExtra("BEAN", (Serializable) adapter_grog_3.getDatas()
				.get(position));
		intent.putExtra("ACTION", 7);
		startActivity(intent);
	}
	
	/**
	 * Same as itemClick1, but reads tab four's adapter.
	 */
	public void itemClick4(AdapterView<?> parent, View view, int position,
			long id) {
		position = position - 1;
		if (beyondPosition(parent, position)) {
			return;
		}
		Intent intent = new Intent(This,
				DetailBaseExpressActivity.class);
		intent.putExtra("BEAN", (Serializable) adapter_circle_4.getDatas()
				.get(position));
		intent.putExtra("ACTION", 7);
		startActivity(intent);
	}
	

	public void clickNum(View v) {
		switch (v.getId()) {
		}
	}
	
	
	/**
	 * Each adapter gets the same query its tab's load method sends. The pull-down configuration
	 * also takes the name "pageNo" and the numbers 1 and 10. Both listeners parse a response
	 * exactly as the load methods do, but unlike them they do not set shopTypeId on the rows.
	 */
	public void configAdapter() {
		
		// getUser_2().getAreaZone() is read once here. The adapters keep the area zone current at
		// creation, while the load methods read it again on every call.
		adapter_bisyness_1.configPullDownParams(
				PingRequest.getallKTVShop("1", "1", getUser_2().getAreaZone(), null), "pageNo", 1, 10);
		adapter_bisyness_1.configPullUpParams(
				PingRequest.getallKTVShop("1", "1", getUser_2().getAreaZone(), null));

		adapter_bisyness_1.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String response) {
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				return httpFormatList(response, token);
			}
		});
		adapter_bisyness_1.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String response) {
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				return httpFormatList(response, token);
			}
		});
		
		// Tab two's configuration mirrors tab one's, with first argument "2".
		adapter_mete_2.configPullDownParams(
				PingRequest.getallKTVShop("2", "1", getUser_2().getAreaZone(), null), "pageNo", 1, 10);
		adapter_mete_2.configPullUpParams(
				PingRequest.getallKTVShop("2", "1", getUser_2().getAreaZone(), null));
		
		adapter_mete_2.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String response) {
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				return httpFormatList(response, token);
			}
		});
		adapter_mete_2.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String response) {
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				return httpFormatList(response, token);
			}
		});
		
		// Tab three's configuration mirrors tab one's, with first argument "3".
		adapter_grog_3.configPullDownParams(
				PingRequest.getallKTVShop("3", "1", getUser_2().getAreaZone(), null), "pageNo", 1, 10);
		adapter_grog_3.configPullUpParams(
				PingRequest.getallKTVShop("3", "1", getUser_2().getAreaZone(), null));
		
		adapter_grog_3.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String response) {
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				return httpFormatList(response, token);
			}
		});
		adapter_grog_3.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String response) {
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				return httpFormatList(response, token);
			}
		});
		
		
		// Tab four's configuration mirrors tab one's, with first argument "4". Pull refreshes do
		// not touch the database cache that onLoad_4 maintains.
		adapter_circle_4.configPullDownParams(
				PingRequest.getallKTVShop("4", "1", getUser_2().getAreaZone(), null), "pageNo", 1, 10);
		adapter_circle_4.configPullUpParams(
				PingRequest.getallKTVShop("4", "1", getUser_2().getAreaZone(), null));
		
		adapter_circle_4.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String response) {
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				return httpFormatList(response, token);
			}
		});
		adapter_circle_4.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String response) {
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>(){};
				return httpFormatList(response, token);
			}
		});
		
	}
}
