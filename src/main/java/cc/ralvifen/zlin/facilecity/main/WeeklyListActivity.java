/*
 * Lists the current city's weekly recommended shops and opens the matching detail page on tap.
 * init reads the category id, and initialHeader titles the page from cached grid entries with that
 * id. onLoad fetches the list once into BaseListAdapter, and itemClick picks the detail activity
 * from the row's computed action type.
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
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.ToolMethods;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.view.CML_UP;

/**
 * 每周推荐：首页第八格（getIntentValue 为其分类编号），列出当前城市的每周推荐商家
 */
public class WeeklyListActivity extends SectActivity {

	@ViewInject(id = R.id.conn_list, itemClick = "itemClick")
	CML_UP lv_main;
	@ViewInject(id = R.id.conn_radiogroup)
	RadioGroup radiogroup_top;
	BaseListAdapter adapter;
	/** 分类编号 */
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
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.top_long_list_layout);
		// The shared list layout carries a radio group that this page does not use.
		radiogroup_top.setVisibility(View.GONE);
		// 每周推荐不分页，没有“获取更多”
		adapter = new BaseListAdapter(this, lv_main, newListHeader(), null);
	}

	@Override
	public void init() {
		super.init();
		// The category id passed to the page; it only picks the title.
		pid = getIntentValue(String.class);
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		// 标题用缓存的分类名
		title.setText("每周推荐");
		// The last matching cached entry with a non-blank name wins; a null pid or no match keeps
		// the default title.
		for (BaseGridBean grid : dbFindAll(BaseGridBean.class))
			if (grid.getId() != null && grid.getId().equals(pid) && !isBlank(grid.getName()))
				title.setText(grid.getName());
	}

	@Override
	public void onLoad() {
		// The city comes from UserInfo, not the category, so pid does not affect the request.
		httpPost(PingRequest.getweekRecommend(UserInfo.getCityId()), true, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				// Null or an empty JSON array shows a toast and leaves the list as it was.
				if (json == null || "[]".equals(json)) {
					showText("本周暂无推荐");
					return;
				}
				TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
				};
				adapter.setDatas(httpFormatList(json, token));
			}
		});
	}

	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第一行为列表头部
		if (beyondPosition(parent, --position))
			return;
		// position is decremented before the check, so tapping row 1 reads data index 0; the
		// method returns early when beyondPosition reports the row out of range.
		BaseListBean baseListBean = adapter.getDatas().get(position);
		// Type 5 opens the hotel page, 6 the scenic-spot page and every other value the general
		// detail page; all receive the row as "BEAN" and the type as "ACTION".
		int actionType = ToolMethods.calcActionType(baseListBean, dbFindAll(BaseGridBean.class));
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
}
