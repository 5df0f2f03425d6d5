/*
 * Shows a pull-up loading list of concerts under a header that shows the user's area. onCreate
 * builds the adapter with a list header, and configAdapter gives it the request and the parser for
 * later pages. onLoad fetches the first page into listbeans. Tapping a row opens
 * MovieSingGalleryActivity with that concert's large images, and returning from the city picker
 * resets the adapter and loads again.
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

import cc.ralvifen.zlin.facilecity.adapter.MovieSingListAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.MoveSingBean;
import cc.ralvifen.zlin.facilecity.util.Consts;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 电影演唱会 活动 列表
 */
public class MovieSingListActivity extends SectActivity {
	@ViewInject(id = R.id.movie_sing_list_lv_main, itemClick = "itemClick")
	CML_UP lv_main;
	private List<MoveSingBean> listbeans;
	private TextView tvCityName;
	private MovieSingListAdapter adapter;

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
		setContentView(R.layout.movie_sing_list_layout);
		// The adapter is given a list header, which is why itemClick subtracts one.
		adapter = new MovieSingListAdapter(This, lv_main, newListHeader(), null);
		configAdapter();
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("演唱会");
		back.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		// The label is kept in tvCityName so onActivityResult can refresh it after a city switch.
		city.setText(getUser_2().getAreaZone());
		this.tvCityName = city;
	}

	@Override
	public void onLoad() {
		// A null or "[]" reply leaves listbeans and the adapter as they were.
		httpPost(PingRequest.getconcert(null, null), true, new RootActivity.HttpCallback() {
			@Override
			public void callback(String info, boolean isCache) {
				if (info != null && !"[]".equals(info)) {
					TypeToken<List<MoveSingBean>> token = new TypeToken<List<MoveSingBean>>() {
					};
					listbeans = httpFormatList(info, token);
					adapter.setDatas(listbeans);

				}
			}
		});

	}

	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 1 becomes data index 0. Positions the check rejects return early.
		position -= 1;
		if (beyondPositionNoFooter(parent, position))
			return;

		Intent intent = new Intent(This, MovieSingGalleryActivity.class);
		// "a.jpg,b.jpg" gives two urls. They are copied into an ArrayList because
		// putStringArrayListExtra needs that type and Arrays.asList does not give one.
		String[] imgurl = listbeans.get(position).getBigImage().split(",");
		ArrayList<String> list = new ArrayList<String>();
		List<String> list1 = Arrays.asList(imgurl);
		for (String string : list1) {
			list.add(string);
		}
		intent.putStringArrayListExtra("userList", list);
		startActivity(intent);
	}

	public void configAdapter() {
		// Later pages use the same request as onLoad and are parsed into MoveSingBean lists.
		adapter.configPullUpParams(PingRequest.getconcert(null, null));
		adapter.setOnPullUpListener(new RootAdapter.PullUpListener<MoveSingBean>() {

			@Override
			public List<MoveSingBean> update(String info) {
				TypeToken<List<MoveSingBean>> token = new TypeToken<List<MoveSingBean>>() {
				};
				return httpFormatList(info, token);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择城市后返回
		if (resultCode == Consts.for_result_switch_city_success) {
			tvCityName.setText(getUser_2().getAreaZone());
			adapter.setDatas(null);
			adapter.setInit(false);
			configAdapter();
			onLoad();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
