/*
 * Entry screen for the film and show section, with an ad gallery and three buttons whose labels
 * and targets come from the server. On every resume it fetches the child categories under the pid
 * from the Intent. When at least three arrive, entries 0, 1 and 2 label the film, theatre and
 * concert buttons. clickBtn uses the same three entries to open the matching list screen, and
 * ignores taps until such a list has loaded.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.BaseGalleryAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;

/**
 * 电影首界面
 */
public class MovieActivity extends SectActivity {

	BaseGalleryAdapter adapter;
	@ViewInject(id = R.id.movie_btn_film, click = "clickBtn")
	Button btn_film;
	@ViewInject(id = R.id.movie_btn_theatre, click = "clickBtn")
	Button btn_theatre;
	@ViewInject(id = R.id.movie_btn_sing, click = "clickBtn")
	Button btn_sing;

	/**
	 * The latest category list; null until the first reply arrives, and replaced on every resume.
	 */
	private List<BaseGridBean> listBeans;
	private String pid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.movie_layout);
		// Parent id for the category request; read once here and reused on every resume.
		pid = getIntentValue(String.class);
		// Loads the ad gallery for section "1".
		initialAdGallery("1");	//电影演出
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, so the button labels refresh each time the screen comes back.
		httpPost(PingRequest.getAllShopGrid(pid), true, new RootActivity.HttpCallback() {
			@Override
			public void callback(String result, boolean onProgress) {
				// An empty or short list is kept but does not reach wirteTo.
				if(result!=null){
					TypeToken<List<BaseGridBean>> list = new TypeToken<List<BaseGridBean>>() {};
					listBeans = httpFormatList(result, list);
					if(listBeans!=null&&listBeans.size()>=3){
						wirteTo(listBeans);
					}
				}
			}
		});
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public void onLoad() {

	}

	/**
	 * Needs at least three entries, because indexes 0 to 2 are read directly; the caller checks
	 * the size first.
	 */
	private void wirteTo(List<BaseGridBean> listBeans) {
		btn_film.setText(listBeans.get(0).getName());
		btn_theatre.setText(listBeans.get(1).getName());
		btn_sing.setText(listBeans.get(2).getName());
	}
	
	@Override
	public void init() {
		super.init();
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	protected void initialHeader(Button btn_back, Button btn_title,
			Button btn_right, LinearLayout Llayout_root,
			TextView tv_indicate_city, ImageView iv_indicate_arrow,
			int source_id) {
		super.initialHeader(btn_back, btn_title, btn_right, Llayout_root,
				tv_indicate_city, iv_indicate_arrow, source_id);
		btn_title.setText("电影演出");
	}

	public void clickBtn(View v) {
		// Same size check as in the callback, so the fixed indexes 0 to 2 are always in range.
		if(listBeans!=null&&listBeans.size()>=3){
			switch (v.getId()) {
			case R.id.movie_btn_film:
			{
				Intent intent = new Intent(This, MovieFilmListActivity.class);
				intent.putExtra("pid", listBeans.get(0).getId());
				// Film and theatre both open MovieFilmListActivity, and ACTION 2 or 3 tells it
				// which one; the concert screen gets only the pid.
				intent.putExtra("ACTION", 2);
				startActivity(intent);
				break;
			}
			case R.id.movie_btn_theatre:
			{
				Intent intent = new Intent(This, MovieFilmListActivity.class);
				intent.putExtra("pid", listBeans.get(1).getId());
				intent.putExtra("ACTION", 3);
				startActivity(intent);
				break;
			}
			case R.id.movie_btn_sing:	//演唱会
			{
				Intent intent = new Intent(This, MovieSingListActivity.class);
				intent.putExtra("pid", listBeans.get(2).getId());
				startActivity(intent);
				break;
			}
			default:
				break;
			}
		}
	}
}
