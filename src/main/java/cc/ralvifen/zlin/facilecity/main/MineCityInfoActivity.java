/*
 * Shows a pull-up list of city news items, first from the local database and then from the
 * network. onLoad reads rows tagged with parentId "cityinfo" and hands them to the adapter through
 * wirteToCitys, then posts the news-list request. A non-empty reply replaces the shown list and,
 * on a background thread, replaces the cached rows. Later pages come through the adapter's pull-up
 * listener, which parses each JSON reply into the same bean type. Tapping an item opens
 * WebActivity with that item's detail and the bean itself.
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

import cc.ralvifen.zlin.facilecity.adapter.BaseListImageAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseListImageBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.tool.ThreadExecutorHelper;
import zlin.view.CML_UP;

/**
 * 
 * 功能 易城资讯
 * 
 */
public class MineCityInfoActivity extends SectActivity {

	/**
	 * Filled by view injection; clicks on its rows are routed to itemClick.
	 */
	@ViewInject(id = R.id.mine_informaiton_list, itemClick = "itemClick")
	CML_UP listview;
	
	private BaseListImageAdapter cityInfoAdapter;
	
	private List<BaseListImageBean> baseImageBeans;

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics library can track this screen's session.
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
		setContentView(R.layout.mine_information_layout);
		// Built after the layout is set; the header view passed here is why itemClick subtracts
		// one from the clicked position.
		cityInfoAdapter = new BaseListImageAdapter(this, listview, newListHeader(), null);
		// Pull-up pages use the same request that onLoad sends for the first load.
		cityInfoAdapter.configPullUpParams(PingRequest.getcityNewsList());
		cityInfoAdapter.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListImageBean>() {

			@Override
			public List<BaseListImageBean> update(String jsonString) {
				TypeToken<List<BaseListImageBean>> typeToken = new TypeToken<List<BaseListImageBean>>() {};
				return httpFormatList(jsonString, typeToken);
			}
		});
	}

	@Override
	public void onLoad() {
		// Stays true only when no cached rows exist, so httpPost receives false whenever local
		// data is already on screen.
		boolean loadCache = true;
		baseImageBeans = dbFindAllByWhere(BaseListImageBean.class, String.format("parentId='%s'","cityinfo"));
		if (null != baseImageBeans && baseImageBeans.size() > 0) {
			loadCache = false;
			wirteToCitys(baseImageBeans);
		}
		httpPost(PingRequest.getcityNewsList(), loadCache, new RootActivity.HttpCallback() {
			@Override
			public void callback(String json, boolean paramBoolean) {
				// A null reply or an empty JSON array leaves both the shown list and the cache
				// untouched.
				if (json != null && !"[]".equals(json)) {
					TypeToken<List<BaseListImageBean>> typeToken = new TypeToken<List<BaseListImageBean>>() {};
					baseImageBeans = httpFormatList(json, typeToken);
					for (BaseListImageBean baseListImageBean : baseImageBeans) {
						// Tagging each bean lets the parentId query in onLoad find these rows next
						// time.
						baseListImageBean.setParentId("cityinfo");
					}
					wirteToCitys(baseImageBeans);
					// 写缓存
					ThreadExecutorHelper.getInstance().execute(new Runnable() {
						
						@Override
						public void run() {
							// Old rows are deleted before saving so the cache holds only the
							// latest list instead of piling up duplicates.
							dbDeleteByWhere(BaseListImageBean.class, String.format("parentId='%s'","cityinfo"));
							dbSaveAll(baseImageBeans);
						}
					});
				}
			}
		});
	}
	
	public void wirteToCitys(List<BaseListImageBean> minecity) {
		cityInfoAdapter.setDatas(minecity);
	}

	public void itemClick(AdapterView<?> arg0, View paramView, int arg2, long arg3) {
		// Stops before the get below for any position the base-class check rejects.
		if (beyondPositionNoFooter(arg0, arg2 - 1)) {
			return;
		}
		Intent intent = new Intent(This, WebActivity.class);
		BaseListImageBean bean = cityInfoAdapter.getDatas().get(arg2 - 1);
		intent.putExtra("args_web_data", bean.getDetail());
		intent.putExtra("args_web_title", "易城咨询");
		intent.putExtra("BEAN", bean);
		startActivity(intent);
	}

	@Override
	protected void initialHeader(Button headerBtn_back, Button headerBtn_title, Button headerBtn_right,
			LinearLayout headerLayout_search, TextView headertv_city, ImageView headerIv_locDirec,
			int headerTranslucent) {
		super.initialHeader(headerBtn_back, headerBtn_title, headerBtn_right, headerLayout_search, headertv_city,
				headerIv_locDirec, headerTranslucent);
		headerBtn_title.setText("易城资讯");
		
	}
}
