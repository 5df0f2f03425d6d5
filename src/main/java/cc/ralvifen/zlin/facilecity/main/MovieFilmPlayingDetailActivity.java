/*
 * Shows the details of one film or stage play carried in the launching Intent, with the venues
 * showing it listed below. Three inflated blocks (info, tab bar, introduction) are added as
 * ListView headers above the venue rows. A second tab bar from the activity layout, inside
 * layout_gone, appears once the info block scrolls away, and each tab group mirrors the other's
 * check. The left tab fills the list with venues fetched by load_item, and the right tab empties
 * it and shows the introduction. Tapping a venue fetches its shop record, opens
 * DetailBaseExpressActivity and closes this screen.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.BaseGalleryAdapter;
import cc.ralvifen.zlin.facilecity.adapter.ConnMovieAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.custom.MineRadioGroup;
import cc.ralvifen.zlin.facilecity.util.Consts;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import zlin.base.DialogCallback;
import zlin.base.RootActivity;

public class MovieFilmPlayingDetailActivity extends SectActivity implements AbsListView.OnScrollListener {
	@ViewInject(id = R.id.movie_playingfilm_detail_header_layout)
	LinearLayout header_layout;
	/**
	 * Header title button handed in through initialHeader; onCreate sets its text from action.
	 */
	Button title;

	private MineRadioGroup radiogroup_title_top;
	private LinearLayout layout_header_footer;
	@ViewInject(id = R.id.movie_playing_detail_lv_listview, itemClick = "itemClick")
	ListView lv_listview;
	private Gallery header_gallery;// 电影详情 预告剧照
	@ViewInject(id = R.id.movie_filmpalying_detail_header_two)
	LinearLayout header_two;
	private TextView tv_introduce;// 剧情介绍
	private BaseDetailsBean detailsCateBean;
	private ConnMovieAdapter adapter;
	private List<BaseListBean> items;

	private ImageView header_img;// 页面 header 图片
	private TextView tv_name;// 名称
	private TextView tv_playingtime;// 上映时间
	private TextView tv_director;// 导演
	private TextView tv_screenwriter;// 编剧
	private TextView tv_actors;// 主演
	private TextView tv_type;// 类型
	private TextView tv_hours;// 片长
	private TextView tv_area;// 地区
	private TextView tv_language;// 语言
	@ViewInject(id = R.id.movie_playing_detail_gone)
	LinearLayout layout_gone;// 滚动设置界面标题

	@ViewInject(id = R.id.movie_playing_detail_radiogroup_title)
	MineRadioGroup radiogroup_title;
	private RadioButton radio_in_layout_left, radio_in_layout_right;
	@ViewInject(id = R.id.movie_playing_detail_radio_left)
	RadioButton radio_left;
	@ViewInject(id = R.id.movie_playing_detail_radio_right)
	RadioButton radio_right;
	/**
	 * Shop id read from Consts storage in onCreate; itemClick compares the tapped venue's id
	 * against it.
	 */
	String shopId;
	private IWXAPI api;
	/**
	 * Parsed from the stored "ACTION" value; 103 selects theatre wording, and itemClick forwards
	 * action - 100.
	 */
	int action;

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
		setContentView(R.layout.movie_filmplaying_details_layout);

		// Both values are read and then removed from Consts storage, so each launch uses them
		// once. A missing or non-numeric ACTION throws, which shows an alert whose callback
		// finishes the activity, and the return skips the rest of setup.
		shopId = Consts.getLocal();
		try {
			action = Integer.parseInt(Consts.getLocal("ACTION"));
		} catch (Exception e) {
			showAlertDialog("数据出错 !", new DialogCallback() {

				@Override
				public void callback() {
					finish();
				}
			});
			return;
		}
		Consts.removeLocal();
		Consts.removeLocal("ACTION");
		showLog("local thread:" + Thread.currentThread(), shopId);

		api = WXAPIFactory.createWXAPI(This, "YOUR_WEIXIN_APP_ID", true);
		api.registerApp("YOUR_WEIXIN_APP_ID");

		// setRadioGroupTitleText writes to the buttons looked up in init, and title comes from
		// initialHeader, so both must have run before this point. Both branches label the right
		// tab as the introduction.
		if (103 == action) {// 戏剧
			setRadioGroupTitleText("上映剧院", "剧情介绍");
			title.setText("戏剧详情");
		} else {
			setRadioGroupTitleText("上映影院", "剧情介绍");
			title.setText("电影详情");
		}

	}

	@Override
	public void init() {
		super.init();
		// The three blocks are added as headers in this order, so list positions 0 to 2 are
		// headers and venue rows start at position 3, which itemClick relies on.
		header_layout = (LinearLayout) mInflate(R.layout.movie_filmplaying_detail_header);
		header_two = (LinearLayout) mInflate(R.layout.movie_filmplaying_header_twolayout);
		layout_header_footer = (LinearLayout) mInflate(R.layout.details_down_introduce_2);
		lv_listview.addHeaderView(header_layout);
		lv_listview.addHeaderView(header_two);
		lv_listview.addHeaderView(layout_header_footer);
		adapter = new ConnMovieAdapter(This, lv_listview);
		// These header-tab buttons are kept so the label and colour changes can be applied to both
		// tab bars together.
		radiogroup_title_top = (MineRadioGroup) header_two.findViewById(R.id.movie_filmpalying_detail_radiogroup_two);
		radio_in_layout_left = (RadioButton) header_two.findViewById(R.id.movie_filmpalying_detail_radio_left);
		radio_in_layout_right = (RadioButton) header_two.findViewById(R.id.movie_filmpalying_detail_radio_right);
		tv_introduce = (TextView) layout_header_footer.findViewById(R.id.details_introduce);
		header_img = (ImageView) header_layout.findViewById(R.id.movie_filmplaying_detail_header_img);
		tv_name = (TextView) header_layout.findViewById(R.id.movie_filmplaying_detail_header_tv_name);
		tv_playingtime = (TextView) header_layout.findViewById(R.id.movie_filmplaying_detail_header_tv_playingtime);
		tv_director = (TextView) header_layout.findViewById(R.id.movie_filmplaying_detail_header_tv_director);
		tv_screenwriter = (TextView) header_layout.findViewById(R.id.movie_filmplaying_detail_header_tv_screenwriter);
		tv_actors = (TextView) header_layout.findViewById(R.id.movie_filmplaying_detail_header_tv_actors);
		tv_type = (TextView) header_layout.findViewById(R.id.movie_filmplaying_detail_header_tv_type);
		tv_area = (TextView) header_layout.findViewById(R.id.movie_filmplaying_detail_header_tv_area);
		tv_language = (TextView) header_layout.findViewById(R.id.movie_filmplaying_detail_header_tv_language);
		tv_hours = (TextView) header_layout.findViewById(R.id.movie_filmplaying_detail_header_tv_hours);
		header_gallery = (Gallery) header_layout.findViewById(R.id.movie_filmplaying_detail_header_gallery);
		lv_listview.setOnScrollListener(this);
	}

	@Override
	public void onLoad() {
		// The introduction starts hidden, to match the venue list that the left tab shows.
		layout_header_footer.getChildAt(0).setVisibility(View.GONE);
		// Every info field comes from the bean carried by the Intent, and load_item uses its id to
		// fetch the venues.
		detailsCateBean = getIntentValue(BaseDetailsBean.class);

		imageLoad(header_img, detailsCateBean.getImage());
		tv_name.setText(detailsCateBean.getName());
		tv_playingtime.setText(detailsCateBean.getReleaseDate());
		tv_director.setText(detailsCateBean.getDirector());
		tv_screenwriter.setText(detailsCateBean.getScriptwriter());
		tv_actors.setText(detailsCateBean.getMainActor());
		tv_type.setText(detailsCateBean.getMovieType());
		tv_hours.setText(detailsCateBean.getMovieLong());
		tv_area.setText(detailsCateBean.getState());
		tv_language.setText(detailsCateBean.getLanguage());

		// 电影简介
		tv_introduce.setText(detailsCateBean.getDiscription());
		load_item();
		// The gallery is built only for a non-empty string of comma-separated image urls.
		if (detailsCateBean.getImageArray() != null && detailsCateBean.getImageArray().length() > 0) {
			writerGallery(detailsCateBean.getImageArray());
		}
	}

	public void setRadioGroupTitleText(String left, String right) {
		radio_left.setText(left);
		radio_right.setText(right);
		radio_in_layout_left.setText(left);
		radio_in_layout_right.setText(right);
	}

	private void load_item() {
		// Asks for the venues of this title on the date stored under "datetime". A null or "[]"
		// reply leaves items as it was (null on first load), so the list stays empty.
		httpPost(PingRequest.getshopByMovie(detailsCateBean.getId(), Consts.getLocal("datetime")), true, new RootActivity.HttpCallback() {

			@Override
			public void callback(String info, boolean isCache) {
				if (info != null && !"[]".equals(info)) {
					TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
					};
					items = httpFormatList(info, token);
					writeitemsTo(items);
				}
			}
		});
	}

	private void writeitemsTo(List<BaseListBean> items) {
		adapter.setDatas(items);
	}

	@Override
	public void initListener() {
		super.initListener();
		radiogroup_title.setOnCheckedChangeListener(new cc.ralvifen.zlin.facilecity.custom.MineRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MineRadioGroup group, int checkedId) {
				// Checking the other group with the id raised by 4 depends on each header-tab
				// button id being exactly 4 above its activity-level partner.
				radiogroup_title_top.check(checkedId + 4);
				doTitlecheckChangeListener(group, checkedId);
			}

		});
		radiogroup_title_top.setOnCheckedChangeListener(new MineRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MineRadioGroup group, int checkedId) {
				radiogroup_title.check(checkedId - 4);
				// The id is lowered by 4 so that doTitlecheckChangeListener only ever gets an
				// activity-level button id.
				doTitlecheckChangeListener(radiogroup_title, (checkedId - 4));
			}
		});
	}

	// 电影详情设置gallery
	private void writerGallery(String imageArray) {
		// For "a,b,c" this gives three urls and selects index 1, the second image. A single url
		// stays at index 0.
		String[] imgurl = imageArray.split(",");
		if (imgurl != null && imgurl.length > 0) {
			BaseGalleryAdapter adpter = new BaseGalleryAdapter(This, header_gallery);
			adpter.setDatas(Arrays.asList(imgurl));
			if (imgurl.length > 1) {
				header_gallery.setSelection(1);
			}
		}
	}

	public void clickStart(View v) {

	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		this.title = title;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the share SDK's sign-on handler when one is registered for this
		// request code.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem stays 0 while the info block is on screen. From 1 on, the block has
		// scrolled off and the layout_gone tab bar is shown. INVISIBLE keeps its space when it is
		// hidden.
		if (firstVisibleItem > 0) {
			layout_gone.setVisibility(View.VISIBLE);
		} else {
			layout_gone.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 必须实现的方法
	}
	private void doTitlecheckChangeListener(MineRadioGroup group, int checkedId) {
		// The checked tab gets white text in both bars and the other tab gets the other colour.
		// Left puts items back into the adapter and hides the introduction. Right clears the rows
		// and shows the introduction. Any other id changes nothing.
		switch (checkedId) {
		case R.id.movie_playing_detail_radio_left:
			radio_left.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
			radio_right.setTextColor(Color.rgb(0x68, 0xca, 0xe6));
			radio_in_layout_left.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
			radio_in_layout_right.setTextColor(Color.rgb(0x68, 0xca, 0xe6));
			layout_header_footer.getChildAt(0).setVisibility(View.GONE);
			adapter.setDatas(items);
			break;
		case R.id.movie_playing_detail_radio_right:
			radio_right.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
			radio_left.setTextColor(Color.rgb(0x68, 0xca, 0xe6));
			radio_in_layout_right.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
			radio_in_layout_left.setTextColor(Color.rgb(0x68, 0xca, 0xe6));
			layout_header_footer.getChildAt(0).setVisibility(View.VISIBLE);
			adapter.setDatas(null);
			break;
		}
	}

	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts the three header rows: position 5 maps to venue index 2. Taps on headers give
		// a negative index and are ignored.
		final int _position = position - 3;
		if (_position < 0)
			return;
		final Intent intent = new Intent(This, DetailBaseExpressActivity.class);
		BaseListBean aa = (BaseListBean) adapter.getDatas().get(_position);

		// The venue list row lacks the full shop record, so it is fetched by id. A reply with no
		// "shop" object opens nothing.
		httpPost(PingRequest.getRoom(aa.getId()), true, new RootActivity.HttpCallback() {

			@Override
			public void callback(String info, boolean isCache) {
				if (info != null && !"[]".equals(info)) {
					JSONObject array = JSONHelper.formatSimpleObject(info);
					JSONObject array1 = array == null ? null : array.optJSONObject("shop");
					if (array1 == null)
						return;
					BaseListBean item = httpFormat(array1.toString(), BaseListBean.class);

					intent.putExtra("BEAN", item);
					// For action 103 this sends 3.
					intent.putExtra("ACTION", action - 100);
					// Only a venue other than the one stored in shopId gets the reload flag.
					if (!((BaseListBean) adapter.getDatas().get(_position)).getId().equals(shopId)) {
						intent.putExtra("ADDITION", "args_single_task_reload");
					}
					startActivity(intent);
					// This screen is closed once the next one starts, so it is not left on the
					// back stack.
					finish();
				}
			}
		});

	}

	/**
	 * Builds name, actors, then type if it is not blank, then the source suffix. Name "X", null
	 * actors and a blank type give "X, 演员: , 来源【易城市】".
	 */
	public String pingShareString() {
		StringBuffer shareText = new StringBuffer();
		shareText.append(new StringBuilder().append(detailsCateBean.getName()).append(", ").toString());
		// A null actor list is replaced in the bean itself, so later reads see "" as well.
		if (detailsCateBean.getMainActor() == null)
			detailsCateBean.setMainActor("");
		shareText.append("演员: " + detailsCateBean.getMainActor() + ", ");
		if (!isBlank(detailsCateBean.getType()))
			shareText.append(new StringBuilder().append(detailsCateBean.getType()).append(", ").toString());
		shareText.append("来源【易城市】");
		return shareText.toString();
	}

}
