/*
 * Shows an Android screen with three tabs, switched by a bottom radio group: cinemas or theatres,
 * films now playing, and films coming soon. Each tab loads only the first time it is selected. It
 * first shows any rows cached in the local database, then posts an HTTP request, shows the parsed
 * reply and replaces the cache on a background thread. The intent extras ACTION and pid choose the
 * mode and the shop type queried. After a city switch, the adapters are cleared, a new pid is
 * fetched from the shop grid, and the checked tab is clicked again to reload it.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.BaseListAdapter;
import cc.ralvifen.zlin.facilecity.adapter.MovieFilmListNowAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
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

//电影 剧院 列表
public class MovieFilmListActivity extends SectActivity {

	@ViewInject(id=R.id.movie_film_list_lv_cinema,itemClick="itemClickCinema")
	CML_UP lv_cinema;
	
	@ViewInject(id=R.id.movie_film_list_lv_play_will,itemClick="itemClickPlayWill")
	ListView lv_play_will;
	
	@ViewInject(id=R.id.movie_film_list_lv_playing,itemClick="itemClickPlaying")
	ListView lv_playing;
	
	@ViewInject(id=R.id.movie_film_list_radio_cinema)
	RadioButton radio_cinema;
	
	@ViewInject(id=R.id.movie_film_list_radio_play_will)
	RadioButton radio_play_will;
	
	@ViewInject(id=R.id.movie_film_list_radio_playing)
	RadioButton radio_playing;
	
	@ViewInject(id=R.id.conn_radiogroup)
	MineRadioGroup radiogroup_bottom;
	
	/**
	 * Latest rows for each tab; the network callbacks reassign them before the background thread
	 * saves them, so the save writes whatever list is current when it runs.
	 */
	List<BaseListBean> listBeans;
	List<BaseDetailsBean> list_datas2;
	List<BaseDetailsBean> list_datas3;
	
	BaseListAdapter adapter;
	MovieFilmListNowAdapter adapter2;
	MovieFilmListNowAdapter adapter3;
	
	/**
	 * action is the ACTION extra; ismovie is 1 when action is 2 (films) and 0 otherwise
	 * (theatres), as set in initialHeader.
	 */
	int action;
	int ismovie;
	
	private String pid ;//参数 pid
	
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
		
		setContentView(R.layout.movie_film_list_layout);
		// The cinema adapter gets a header and a footer view, which is why the cinema click
		// handler subtracts one from the position.
		adapter=new BaseListAdapter(this, lv_cinema,newListHeader(),newListFooter());
		adapter2=new MovieFilmListNowAdapter(this,lv_playing);
		adapter3=new MovieFilmListNowAdapter(this,lv_play_will);
		// The film flag on both film adapters follows ismovie as it stands at this point; before
		// initialHeader assigns it, the field holds its default of 0.
		if(ismovie==1){
			adapter2.setFilm(true);
			adapter3.setFilm(true);
		}else{
			adapter2.setFilm(false);
			adapter3.setFilm(false);
		}
		
		configAdapter();//配置 适配器功能 下拉刷新 上接 加载其他页
	}
	
	@Override
	protected void initialHeader(Button left, Button center,
			Button rihgt, LinearLayout city, TextView high_address_name,
			ImageView img, int i) {
		super.initialHeader(left, center, rihgt, city, high_address_name, img, i);
		// Any action other than 2, including the default 0 when the extra is missing, gives the
		// theatre labels and ismovie 0.
		if(action==2){
			center.setText("电影");
			radio_cinema.setText("电影院");
			ismovie=1;
		}else{
			center.setText("剧院");
			radio_cinema.setText("剧院");
			ismovie=0;
		}
		left.setVisibility(View.GONE);
		city.setVisibility(View.VISIBLE);
		high_address_name.setText(getUser_2().getAreaZone());
		// Kept so onActivityResult can update the city label after a city switch.
		tvCityName = high_address_name;
	}
	
	@Override
	public void init() {
		// action is assigned before the base init runs, so initialHeader sees the right mode if
		// that init calls it.
		action=getIntent().getIntExtra("ACTION", 0);
		super.init();
		pid=getIntent().getStringExtra("pid");
	}
	
	@Override
	public void initListener() {
		super.initListener();
		//底下三tab
		radiogroup_bottom.setOnCheckedChangeListener(new MineRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MineRadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.movie_film_list_radio_cinema:
					showLog("onCheckedChanged1"+adapter.isInit());
					lv_cinema.setVisibility(View.VISIBLE);
					lv_playing.setVisibility(View.GONE);
					lv_play_will.setVisibility(View.GONE);
					// isInit turns false again only in onActivityResult, so switching tabs back
					// and forth does not reload data already shown.
					if(!adapter.isInit()){
						onLoad1();
					}
					break;
				case R.id.movie_film_list_radio_playing:
					showLog("onCheckedChanged2"+adapter2.isInit());
					lv_cinema.setVisibility(View.GONE);
					lv_playing.setVisibility(View.VISIBLE);
					lv_play_will.setVisibility(View.GONE);
					if(!adapter2.isInit()){
						onLoad2();
					}
					break;
				case R.id.movie_film_list_radio_play_will:
					showLog("onCheckedChanged3"+adapter3.isInit());
					lv_cinema.setVisibility(View.GONE);
					lv_playing.setVisibility(View.GONE);
					lv_play_will.setVisibility(View.VISIBLE);
					if(!adapter3.isInit()){
						onLoad3();
					}
					break;

				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onLoad() {
		((RadioButton)radiogroup_bottom.getChildAt(0)).setChecked(true);
	}

	public void onLoad1(){
		// String.valueOf turns a missing pid into the text "null", and sqlEscapeString quotes it,
		// so the query stays valid either way.
		String where=String.format("shopTypeId=%s", DatabaseUtils.sqlEscapeString(String.valueOf(pid)));
		showLog("onLoad1");
		// The progress indicator is shown only when there is no cached data; with cached rows the
		// cache is drawn at once and the refresh runs without it.
		boolean hasProgress=true;
		listBeans = dbFindAllByWhere(BaseListBean.class,where);
		if(listBeans!=null&& listBeans.size()>0){
			hasProgress=false;
			wirteToMovie(listBeans);
		}
		httpPost(PingRequest.getallShopList(null,UserInfo.getCityId(), null, null, null, pid, "1", null, null, null, null, null, null, null, null),hasProgress, new RootActivity.HttpCallback() {
			@Override
			public void callback(String value, boolean is) {
				 // A null or "[]" reply leaves the cached list on screen and the database
				 // untouched.
				 if(!(value==null|| "[]".equals(value))){
					 TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>() {};
					 listBeans=httpFormatList(value, token);
					 wirteToMovie(listBeans);
					 ThreadExecutorHelper.getInstance().execute(new Runnable() {
						 @Override
						 public void run() {
							 // Delete then save uses the same where clause as the read, so the
							 // cache holds only the newest list for this shop type.
							 dbDeleteByWhere(BaseListBean.class,where);
							 dbSaveAll(listBeans);
						 }
					 });
				 }
			}
		});
	}
	
	private void onLoad2() {
		showLog("onLoad2");
		// The "playing" suffix keeps this tab's rows apart from the coming-soon rows stored in the
		// same BaseDetailsBean table.
		String where=String.format("pid=%s",DatabaseUtils.sqlEscapeString(pid+"playing"));
		boolean hasProgress=true;
		list_datas2=dbFindAllByWhere(BaseDetailsBean.class, where);
		if(list_datas2!=null&&list_datas2.size()>0){
			 hasProgress=false;
			 wirteToPlaying(list_datas2);
		}
		httpPost(PingRequest.getMovieByType("1","30"), hasProgress, new RootActivity.HttpCallback() {  
			@Override
			public void callback(String value, boolean is) {
				if(!(value==null|| "[]".equals(value))){
					 TypeToken<List<BaseDetailsBean>> token=new TypeToken<List<BaseDetailsBean>>() {};
					 list_datas2=httpFormatList(value, token);
					 // Each parsed row is tagged with the suffixed pid so the where clause above
					 // finds it on the next load.
					 for (BaseDetailsBean moviebean : list_datas2) {
						 moviebean.setPid(pid+"playing");
					 }
					 wirteToPlaying(list_datas2);
					 
					 ThreadExecutorHelper.getInstance().execute(new Runnable() {
						 @Override
						 public void run() {
							 dbDeleteByWhere(BaseDetailsBean.class,where);
							 dbSaveAll(list_datas2);
						 }
					 });
				}
			}
		});
		
	}
	
	private void onLoad3() {
		showLog("onLoad3");
		// Mirrors onLoad2 with the "willplay" suffix and request type "0" instead of "1".
		String where=String.format("pid=%s",DatabaseUtils.sqlEscapeString(pid+"willplay"));
		boolean hasProgress=true;
		list_datas3=dbFindAllByWhere(BaseDetailsBean.class, where);
		if(list_datas3!=null&&list_datas3.size()>0){
			 hasProgress=false;
			 wirteToWill(list_datas3);
		}
		httpPost(PingRequest.getMovieByType("0","30"), hasProgress, new RootActivity.HttpCallback() {  
			@Override
			public void callback(String value, boolean is) {
				if(!(value==null|| "[]".equals(value))){
					 TypeToken<List<BaseDetailsBean>> token=new TypeToken<List<BaseDetailsBean>>() {};
					 list_datas3=httpFormatList(value, token);
					 for (BaseDetailsBean moviebean : list_datas3) {
						 moviebean.setPid(pid+"willplay");
					 }
					 wirteToWill(list_datas3);
					 
					 ThreadExecutorHelper.getInstance().execute(new Runnable() {
						 @Override
						 public void run() {
							 dbDeleteByWhere(BaseDetailsBean.class,where);
							 dbSaveAll(list_datas3);
						 }
					 });
				}
			}
		});
	}
	
	/**
	 * 填充 数据到 adapter
	 */
	private void wirteToMovie(List<BaseListBean> datas){
		adapter.setDatas(datas);
	}
	private void wirteToPlaying(List<BaseDetailsBean> datas2){
		adapter2.setDatas(datas2);
	}
	private void wirteToWill(List<BaseDetailsBean> datas3){
		adapter3.setDatas(datas3);
	}
	
	/**
	 * listview Item点击事件
	 */
	public void itemClickCinema(AdapterView<?> parent, View view, int position, long id) {
		// The header takes list position 0, so tapping the first data row gives position 1 and
		// list index 0; the header and any position past the data are ignored.
		if (beyondPosition(parent, position - 1))
			return;
		Intent intent = new Intent(this, DetailBaseExpressActivity.class);
		intent.putExtra("BEAN",(Serializable) adapter.getDatas().get(position - 1));
		intent.putExtra("ACTION", action);
		 
		startActivity(intent);
	}

	public void itemClickPlaying(AdapterView<?> parent, View view, int position, long id) {
		// The playing and coming-soon lists have no header, so the position is used directly as
		// the list index.
		startActivity(MovieFilmPlayingDetailActivity.class, (Serializable)adapter2.getDatas().get(position));
		// Stores the mode plus 100, for example action 2 becomes "102", telling the two film lists
		// apart from the cinema click, which passes action unchanged.
		Consts.setLocal("ACTION", (action+100)+"");
	}
	
	public void itemClickPlayWill(AdapterView<?> parent, View view, int position, long id) {
		startActivity(MovieFilmPlayingDetailActivity.class, (Serializable)adapter3.getDatas().get(position));
		Consts.setLocal("ACTION", (action+100)+"");
	}
	private TextView tvCityName;
	
	/**
	 * 配置 适配器功能 下拉刷新 上接 加载其他页
	 */
	public void configAdapter(){
		// Pull-down reloads the shop list with the same query as onLoad1, paged through the
		// "pageNo" parameter starting at 1 with size 10.
		adapter.configPullDownParams(PingRequest.getallShopList(null,UserInfo.getCityId(), null, null, null, pid, "1", null, null, null, null, null, null, null, null),"pageNo", 1, 10);
		adapter.configPullUpParams(PingRequest.getallShopList(null,UserInfo.getCityId(), null, null, null, pid, "1", null, null, null, null, null, null, null, null));
		// Both listeners parse the reply into BaseListBean rows, so pull-down and pull-up data
		// matches the type onLoad1 stores.
		adapter.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String value) {
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>() {};
				return httpFormatList(value, token);
			}
		});
		adapter.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {
			@Override
			public List<BaseListBean> update(String value) {
				TypeToken<List<BaseListBean>> token=new TypeToken<List<BaseListBean>>() {};
				return httpFormatList(value, token);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		showLog("onActivityResult");
		// result code sent back after the city was switched
		if(resultCode==Consts.for_result_switch_city_success){
			showLog("for_result_switch_city_success");
			tvCityName.setText(getUser_2().getAreaZone());
			// Clearing the data and the init flag makes the tab listener treat each tab as never
			// loaded, so each one refetches for the new city when it is next shown.
			adapter.setDatas(null);
			adapter.setInit(false);
			adapter2.setDatas(null);
			adapter2.setInit(false);
			adapter3.setDatas(null);
			adapter3.setInit(false);
			// A null reply leaves pid and the adapter setup unchanged, and the tabs stay empty
			// until a tab change triggers a load.
			httpPost(PingRequest.getAllShopGrid("2"), true, new RootActivity.HttpCallback() {
				@Override
				public void callback(String value, boolean is) {
					if(value != null){
						TypeToken<List<BaseGridBean>> token = new TypeToken<List<BaseGridBean>>(){};
						List<BaseGridBean> listBeans = httpFormatList(value, token);
						if(ismovie==1){
							// The grid's first entry is used for films and the second for
							// theatres; with fewer entries than that the pid is kept.
							if(!listBeans.isEmpty())
								pid=listBeans.get(0).getId();
						}else if(listBeans.size()>1){
							pid=listBeans.get(1).getId();
						}
						// Run again because the pull-down and pull-up requests include pid and the
						// city id, which may both have changed.
						configAdapter();
						int checkedId = radiogroup_bottom.getCheckedRadioButtonId();
						radiogroup_bottom.clearCheck();
						// Clearing first lets re-checking the same button fire the checked-change
						// listener, which reloads that tab with the new pid.
						radiogroup_bottom.getRadioButtonById(checkedId).performClick();
					}
				}
			});
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
