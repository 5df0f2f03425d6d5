/*
 * Lists shops in the user's city, with canExpress set to 1 in the request, and opens a detail
 * screen for the tapped shop. onCreate hides the top radio group and builds the adapter around the
 * list with a header and a footer. onLoad builds the request map, hands that same map to the
 * adapter's pull-down and pull-up setup, then posts for the first page. itemClick adjusts the tap
 * position for the header row before reading the bean.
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
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 外卖列表页
 */
public class CateExpressListActivity extends SectActivity {
	
	/**
	 * Row taps go to itemClick, whose positions include the header row.
	 */
	@ViewInject(id = R.id.conn_list, itemClick = "itemClick")
	CML_UP lv_main;
	BaseListAdapter adapter;
	@ViewInject(id=R.id.conn_radiogroup)
	RadioGroup radiogroup_top;
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.top_long_list_layout);
		//缺省状态
		radiogroup_top.setVisibility(View.GONE);
		// Because the adapter adds a header view, list positions are offset by one from data
		// indices.
		adapter = new BaseListAdapter(this, lv_main, newListHeader(), newListFooter());
	}
	
	@Override
	protected void initialHeader(Button back, Button title, Button right , LinearLayout header_setting , TextView city , ImageView search , int searchType){
		super.initialHeader(back, title, right , header_setting , city , search , searchType);
		title.setText("外卖");
	}
	
	@Override
	public void onLoad() {
		Map<String, String> map = PingRequest.getallShopList(null, UserInfo.getCityId(), null, null, "1", null, "1", null, null, null, null, null, null, null, null);
		map.put("canExpress", "1");
		// The same map object is passed to the paging setup, so later pull-down and pull-up
		// requests reuse these filters.
		configAdapter(map);
		adapter.setDatas(null);
		httpPost(map, true, new HttpCallback() {
			@Override
			public void callback(String url, boolean isSucc) {
				// A null or "[]" response leaves the list as it is.
				if(url == null || "[]".equals(url)) return;
				TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>(){};
				List<BaseListBean> listBeans  = httpFormatList(url, token);
				adapter.setDatas(listBeans);
			}
		});
	}
	
	public void itemClick(AdapterView<?> arg0, View view, int location, long arg3) {
		// This drops the header row: a tap at position 3 reads data index 2.
		location--;
		if (!beyondPosition(arg0, location)) {
			Intent intent = new Intent(This, DetailBaseExpressActivity.class);
			BaseListBean listBean = (BaseListBean) adapter.getDatas().get(location);
			// When the row has a group shop id, the bean passed on carries that id as its shop id.
			if(((BaseListBean) adapter.getDatas().get(location)).getGroupShopId()!=null){
				listBean.setShopid(listBean.getGroupShopId());
			}
			intent.putExtra("BEAN", listBean);
			// ACTION 1 is passed through to DetailBaseExpressActivity with the bean.
			intent.putExtra("ACTION", 1);
			startActivity(intent);
		}
	}

	public void configAdapter(Map<String, String> map) {
		adapter.configPullDownParams(map, "pageNo", 1, 10); 
		adapter.configPullUpParams(map);
		// Both listeners parse a page's JSON into BaseListBean rows the same way; the anonymous
		// TypeToken subclass keeps the generic list type at runtime.
		adapter.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String json) {
				TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {};
				List<BaseListBean> datas = httpFormatList(json, token);
				return datas;
			}
		});
		adapter.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String json) {
				TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {};
				List<BaseListBean> datas = httpFormatList(json, token);
				return datas;
			}
		});
	}

}
