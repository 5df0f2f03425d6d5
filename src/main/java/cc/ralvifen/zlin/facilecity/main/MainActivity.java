/*
 * Acts as the home screen: routes taps on sixteen image tiles to feature screens, resolves the
 * user's city, and keeps the shop category grid in step with the server. onLoad loads the saved
 * grid from the local database and starts Baidu location. The first fix is stored in UserInfo and
 * calls getCity_Now, which asks the server for the located city and reconciles it with the city
 * saved in SharedPreferences, using a dialog when they differ. It then calls getShopTypeGrid,
 * which refreshes the top-level categories in gridBeans and rewrites the database copy on a worker
 * thread. onResume and onActivityResult refetch the grid when the city changes.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.baidu.BiduActivity;
import cc.ralvifen.zlin.facilecity.baidu.BiduCallback;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.ShopAreaBean;
import cc.ralvifen.zlin.facilecity.util.Consts;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.DialogCallback;
import zlin.base.RootActivity;
import zlin.tool.ThreadExecutorHelper;

/**
 * 主界面，应用提供的所有功能入口
 */
public class MainActivity extends SectActivity {
	@ViewInject(click = "clickNum", id = R.id.main_btn_num1)
	ImageView btn_num1;
	@ViewInject(click = "clickNum", id = R.id.main_btn_num2)
	ImageView btn_num2;
	@ViewInject(click = "clickNum", id = R.id.main_btn_num3)
	ImageView btn_num3;
	@ViewInject(click = "clickNum", id = R.id.main_btn_num4)
	ImageView btn_num4;
	@ViewInject(click = "clickNum", id = R.id.main_btn_num5)
	ImageView btn_num5;
	@ViewInject(click = "clickNum", id = R.id.main_btn_num6)
	ImageView btn_num6;
	@ViewInject(click = "clickNum", id = R.id.main_btn_num7)
	ImageView btn_num7;
	@ViewInject(click = "clickNum", id = R.id.main_btn_num8)
	ImageView btn_num8;
	@ViewInject(click = "clickNum", id = R.id.main_btn_num9)
	ImageView btn_num9;
	@ViewInject(click = "clickNum", id = R.id.menubtn1)
	ImageView btn_num10;
	@ViewInject(click = "clickNum", id = R.id.menubtn2)
	ImageView btn_num11;
	@ViewInject(click = "clickNum", id = R.id.menubtn3)
	ImageView btn_num12;
	@ViewInject(click = "clickNum", id = R.id.menubtn4)
	ImageView btn_num13;
	@ViewInject(click = "clickNum", id = R.id.menubtn5)
	ImageView btn_num14;
	@ViewInject(click = "clickNum", id = R.id.menubtn6)
	ImageView btn_num15;
	@ViewInject(click = "clickNum", id = R.id.menubtn7)
	ImageView btn_num16;

	/**
	 * Top-level categories (parentId "0"). Tile n on the grid reads index n-1, so the server order
	 * decides which category each tile opens.
	 */
	private List<BaseGridBean> gridBeans;
	/**
	 * Area zone captured in initialHeader; onResume compares it with the current zone to decide
	 * whether to refetch the grid.
	 */
	String cityName = null;
	private TextView tvCityName;
	private ShopAreaBean City;

	@Override
	public void onResume() {
		super.onResume();
		// For example, if the zone was "A" at header setup and is "B" now, the grid is fetched
		// again.
		if (!cityName.equals(getUser_2().getAreaZone())) {
			getShopTypeGrid();
		}
		tvCityName.setText(getUser_2().getAreaZone());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/**
	 * Hides the call button, shows the city selector and the search icon, and keeps city_name so
	 * later city changes can update it. typeId 0 is passed to super whatever value came in.
	 */
	@Override
	protected void initialHeader(Button call, Button back, Button title,
			LinearLayout city, TextView city_name, ImageView img_Search,
			int typeId) {
		call.setVisibility(View.GONE);
		city.setVisibility(View.VISIBLE);
		city_name.setText(getUser_2().getAreaZone());
		tvCityName = city_name;
		cityName = getUser_2().getAreaZone();
		back.setText("易城市");
		img_Search.setVisibility(View.VISIBLE);
		super.initialHeader(call, back, title, city, city_name, img_Search, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.main_layout);
		// Lets the update check run on any network, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}

	@Override
	public void onLoad() {
		// The filter parentId='0' loads only the top-level rows saved by an earlier
		// getShopTypeGrid.
		String where = String.format("parentId='%s'", "0");
		baduActivity = new BiduActivity(This, new BiduCallback() {
			public void callback(BDLocation location) {
				// 只在第一次定位回调时保存位置并请求当前城市
				if (getCityCount == 0) {
					
					UserInfo.setLocation(true);
					UserInfo.setLatitude(location.getLatitude() + "");
					UserInfo.setLongitude(location.getLongitude() + "");
					UserInfo.setAddress(location.getAddrStr());
					
					getCity_Now();
					getCityCount++;
				}
			}
		});
		baduActivity.onCreate();
		baduActivity.startLocService(1); 
		
		// Tiles can work before the network reply arrives, because this list comes from the local
		// database.
		gridBeans = this.dbFindAllByWhere(BaseGridBean.class, where);
	}

	BiduActivity baduActivity;
	/**
	 * Number of location fixes handled; only its value 0 lets a fix through.
	 */
	int getCityCount=0;
	@Override
	public void initListener() {
		super.initListener();
	}

	public void getShopTypeGrid() {
		initialAdGallery("0");
		httpPost(PingRequest.getAllShopGrid(null), false, new RootActivity.HttpCallback() {
			public void callback(String result, boolean isNull) {
				// A null or "[]" reply leaves gridBeans and the database as they were.
				if (result != null && !"[]".equals(result)) {
					TypeToken<List<BaseGridBean>> token = new TypeToken<List<BaseGridBean>>() {
					};
					List<BaseGridBean> beans = httpFormatList(result, token);
					final List<BaseGridBean> gridBeans_ = new ArrayList<BaseGridBean>();
					// gridBeans is replaced only when parsing yields at least one bean. It keeps
					// just the top-level rows, tagged "common_one". gridBeans_ keeps every named
					// row, so the database also holds the child rows that clickNum looks up by
					// parentId.
					if (beans != null && beans.size() > 0) {
						gridBeans = new ArrayList<BaseGridBean>();
						for (BaseGridBean gridBean : beans) {
							// A bean with a blank name is left out of both lists.
							if (isBlank(gridBean.getName()))
								continue;
							if ("0".equals(gridBean.getParentId())) {
								gridBean.setType("common_one");
								gridBeans.add(gridBean);
							}
							gridBeans_.add(gridBean);
							showLog(gridBean.getId(), gridBean.getName());
						}
						ThreadExecutorHelper.getInstance().execute(
								new Runnable() {
									public void run() {
										// 保存当前的列表
										dbDeleteAll(BaseGridBean.class);
										dbSaveAll(gridBeans_);
									}
								});
					}
				}

			}
		});
	}

	public void clickNum(View v) {
		// Every tile, including menu tiles that never use gridBeans, does nothing until a grid is
		// loaded.
		if (gridBeans == null || gridBeans.size() == 0)
			return;
		List<BaseGridBean> beans_1;
		List<BaseGridBean> beans_2;
		// Children of the categories with parentId "2" and "3" are read from the database on every
		// tap.
		String bw_1 = String.format("parentId='%s'", "2");
		String bw_2 = String.format("parentId='%s'", "3");
		beans_1 = dbFindAllByWhere(BaseGridBean.class, bw_1);
		beans_2 = dbFindAllByWhere(BaseGridBean.class, bw_2);
		Intent itt = new Intent(This, CateListActivity.class);

		switch (v.getId()) {
		case R.id.main_btn_num1:
			// Tile 1 relies on the non-empty check above; each later grid tile first checks that
			// its index exists.
			startActivity(CateActivity.class, gridBeans.get(0).getId());
			break;
		case R.id.main_btn_num2:
			if (gridBeans.size() > 1)
				startActivity(MovieActivity.class, gridBeans.get(1).getId());
			break;
		case R.id.menubtn1:
			Intent i = new Intent();

			i.putExtra("Tuan", "Tuan");
			i.setClass(this, MainGroup.class);

			startActivity(i);
			break;
		case R.id.menubtn2:
			// Needs at least one child under parent "2" and opens the film list for the first one.
			if (beans_1 != null && beans_1.size() > 0) {
				Intent ite = new Intent();
				ite.putExtra("pid", beans_1.get(0).getId());
				ite.putExtra("ACTION", 2);
				ite.setClass(this, MovieFilmListActivity.class);
				startActivity(ite);
			}
			break;
		case R.id.menubtn3:
			// Needs at least two children under parent "3" and opens the trip list for the second
			// one.
			if (beans_2 != null && beans_2.size() > 1) {
				Intent itee = new Intent();
				itee.putExtra("pid", beans_2.get(1).getId());
				itee.setClass(this, TripListActivity.class);
				startActivity(itee);
			}
			break;
		// 区间测速
		case R.id.menubtn4: {
			Intent itee = new Intent();
			itee.setClass(this, RangeListActivity.class);
			startActivity(itee);
		}
			break;
		case R.id.menubtn5: // 易城市快递
			startActivity(CateExpressListActivity.class);
			break;

		// 元券
		case R.id.menubtn6: 	{
			
			// The tickets tile (ACTION 12) and the recharge tile (ACTION 15) both open
			// CashTicketListActivity. Without a user bean, the login screen opens instead.
			if (getUser_2().getUserBean() != null) {
				Intent ite = new Intent();
				ite.putExtra("ACTION", 12);
				ite.setClass(this, CashTicketListActivity.class);
				startActivity(ite);

			} else {
				startActivity(MineLoginActivity.class);
			}

			
		}
		
			 
			break;
		// 易城币充值
		case R.id.menubtn7: {if (getUser_2().getUserBean() != null) {
			Intent ite = new Intent();
			ite.putExtra("ACTION", 15);
			ite.setClass(this, CashTicketListActivity.class);
			startActivity(ite);

		} else {
			startActivity(MineLoginActivity.class);
		}}

			 
			break;
		case R.id.main_btn_num3:
			if (gridBeans.size() > 2)
				startActivity(JourneyActivity.class, gridBeans.get(2).getId());
			break;
		case R.id.main_btn_num4:
			if (gridBeans.size() > 3)
				startActivity(KtvListActivity.class, gridBeans.get(3).getId());
			break;
		case R.id.main_btn_num5:
			// Tiles 5 to 7 pass the whole grid bean rather than its id.
			if (gridBeans.size() > 4)
				startActivity(ShoppingActivity.class, gridBeans.get(4));
			
			break;
		case R.id.main_btn_num6:
			if (gridBeans.size() > 5)
				startActivity(ShoppingActivity.class, gridBeans.get(5));
			break;
		case R.id.main_btn_num7:
			if (gridBeans.size() > 6)
				startActivity(ShoppingActivity.class, gridBeans.get(6));
			break;
		case R.id.main_btn_num8:
			if (gridBeans.size() > 7)
				startActivity(WeeklyListActivity.class, gridBeans.get(7).getId());
			break;
		case R.id.main_btn_num9:
			startActivity(BookmarkListActivity.class);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The location client is stopped before the activity's own teardown.
		baduActivity.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the city-switch success code triggers this; requestCode is not checked.
		if (resultCode == Consts.for_result_switch_city_success) {
			tvCityName.setText(getUser_2().getAreaZone());
			getShopTypeGrid();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void getCity_Now() {
		httpPost(PingRequest.getlocateCity(), false, new RootActivity.HttpCallback() {
			public void callback(String result, boolean isNull) {
				if (result != null && !"[]".equals(result)) {
					City = httpFormat(result, ShopAreaBean.class);
					if (City != null) {
						// The located city is applied only when no area zone is set yet, so a city
						// the user already chose is kept.
						if ("".equals(getUser_2().getAreaZone())) {
							tvCityName.setText(City.getShortCityName());
							setPlace(City.getShortCityName(), City.getId());
						}
						// The location service is stopped and then started again with the same
						// argument that onLoad used.
						baduActivity.stopLocService();
						baduActivity.startLocService(1);
					}
					// Mode 0 opens the "UserInfo" preferences as private. The city name and id
					// stored under the "USER_" keys are compared with the located city.
					final SharedPreferences sp = This.getSharedPreferences("UserInfo", 0);
					if (sp.getString("USER_CityName", null) != null) {
						// 如果储存的城市与当前位置的城市不一致时
						// 提示是否需要更新位置
						try {
							// When the names match, the saved name and id are loaded into the
							// label, UserInfo and the user's area zone. Any exception in this
							// block is printed, and the rest of the block is skipped.
							if (sp.getString("USER_CityName", null).equals(City.getShortCityName())) {
								tvCityName.setText(sp.getString("USER_CityName", null));
								UserInfo.setCityName(sp.getString("USER_CityName", null));
								UserInfo.setCityId(sp.getString("USER_CityId", null));
								getUser_2().setAreaZone(sp.getString("USER_CityName", null));
							} else {
								showAlertDialog("发现位置改变，是否需要重新定位？", "确定", "取消",
										new DialogCallback() {

											public void callback() {
												// Confirm calls setPlace with the located city, then
												// rereads the preference keys into the label,
												// UserInfo and the zone, and refetches the grid.
												setPlace(City.getShortCityName(), City.getId());
												tvCityName.setText(sp.getString("USER_CityName", null));
												UserInfo.setCityName(sp.getString("USER_CityName", null));
												UserInfo.setCityId(sp.getString("USER_CityId", null));
												getUser_2().setAreaZone(sp.getString("USER_CityName", null));
												tvCityName.setText(sp.getString("USER_CityName", null));
												getShopTypeGrid();

											}
										}, new DialogCallback() {
											public void callback() {
												// Cancel keeps the saved city and applies it the
												// same way, without setPlace or a refetch.
												tvCityName.setText(sp.getString("USER_CityName", null));
												UserInfo.setCityName(sp.getString("USER_CityName", null));
												UserInfo.setCityId(sp.getString("USER_CityId", null));
												getUser_2().setAreaZone(sp.getString("USER_CityName", null));
											}
										});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs after every non-empty reply, so when the user confirms in the dialog
					// the grid is fetched twice.
					getShopTypeGrid();
				}
			}
		});
	}
}
