/*
 * Shows one shop's detail screen and chooses its layout from the intent's ACTION code and the shop
 * bean's flags: a product catalogue, film schedules, or an online booking form. init() finds the
 * views and reads the intent. onCreate then turns ACTION into one of the modes 101, 102 or 105 and
 * creates the list adapters. onLoad fills the header and starts the first request for that mode.
 * Each request's callback writes shared lists and maps, and the three title tabs, the category
 * radios and scroll paging read them back into the adapters. A cart map built from buy-screen
 * results and broadcasts drives the count badge.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.adapter.CateDetailsAdapter;
import cc.ralvifen.zlin.facilecity.adapter.CommentsAdapter;
import cc.ralvifen.zlin.facilecity.adapter.ConnDetailFilmListAdapter;
import cc.ralvifen.zlin.facilecity.adapter.ShoppingDetailsAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.CommentsBean;
import cc.ralvifen.zlin.facilecity.bean.ConnBackBean;
import cc.ralvifen.zlin.facilecity.bean.ItemBean;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.bean.RadioGroupContentBean;
import cc.ralvifen.zlin.facilecity.bean.ResultDisPlayVo;
import cc.ralvifen.zlin.facilecity.bean.ScheduleBean;
import cc.ralvifen.zlin.facilecity.bean.ShopCardBean;
import cc.ralvifen.zlin.facilecity.bean.ShopGrades;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.custom.MineRadioGroup;
import cc.ralvifen.zlin.facilecity.custom.MineRadioGroup.OnCheckedChangeListener;
import cc.ralvifen.zlin.facilecity.custom.MyPopupWindow;
import cc.ralvifen.zlin.facilecity.custom.MyPopupWindow.Location_1;
import cc.ralvifen.zlin.facilecity.util.Consts;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.ListHeight;
import cc.ralvifen.zlin.facilecity.util.MyListView;
import cc.ralvifen.zlin.facilecity.util.ObservableScrollView;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.ScrollViewListener;
import cc.ralvifen.zlin.facilecity.util.ToolMethods;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zlin.base.DialogCallback;
import zlin.base.RootAdapter;

/**
 * Scroll listener for paging and the floating header; also holds the cart state and the
 * per-category product pages.
 */
public class DetailBaseExpressActivity extends SectActivity implements ScrollViewListener {

	private TextView top_tv_content2_hours;
	private TextView top_tv_content3_hours;
	private ImageView top_btn_good;
	private ImageView top_btn_soso;
	private ImageView top_btn_bad;
	private Button top_btn_hor_1;
	private Button top_btn_hor_2_book;
	private Button top_btn_integral;
	private Button top_bottom_btn_order;
	private TextView top_bottom_tv_content;
	private TextView top_bottom_tv_content2;
	private ListView top_bottom_list;
	private LinearLayout layout_iter_bottom;
	private ImageView top_iv_icon;
	private TextView top_tv_name;
	private TextView online_tv_shopName;
	private EditText online_et_name;
	private RadioButton online_radio_man;
	private RadioButton online_radio_lady;
	private EditText online_et_phone;
	private Button online_btn_time1;
	private Button online_btn_time2;
	private TextView online_tv_count;
	private Button online_btn_less;
	private Button online_btn_plus;
	private TextView online_tv_bagType;
	private EditText online_et_request;
	private Button online_btn_sure;
	private LinearLayout layout_iter_online;
	private RelativeLayout phone_layout;
	private RelativeLayout addr_layout;
	private RelativeLayout hui_layout;
	private RelativeLayout ka_layout;
	private TextView phoneInfo;
	private TextView addrInfo;
	private TextView huiInfo;
	private TextView kaInfo;
	private TextView phoneBtn;
	private TextView addrBtn;
	private TextView huiBtn;
	private TextView kaBtn;
	private BaseListBean baseListBean;
	private Button top_btn_tuan_1;
	private Button top_btn_tuan_2;
	private Button top_btn_tuan_3;
	private Button top_btn_tuan_4;
	private Button top_btn_tuan_5;
	private Button top_btn_tuan_6;
	private Button top_btn_tuan_7;
	private Button top_btn_tuan_8;
	private Button top_btn_tuan_9;
	private Button top_btn_tuan_10;
	private Button top_btn_tuan_11;
	private Button top_btn_tuan_12;
	private Button top_btn_tuan_13;
	private Button top_btn_tuan_14;
	private Button top_btn_tuan_15;
	private Button top_btn_tuan_16;
	private Button top_btn_tuan_17;
	private Button top_btn_tuan_18;
	private Button top_btn_tuan_19;
	private Button top_btn_tuan_20;
	private TextView txt_good;
	private TextView txt_soso;
	private TextView txt_bad;

	/**
	 * Cards returned by the credit-card request; only the first entry's bank name and preferential
	 * text are shown.
	 */
	private List<ShopCardBean> shopCardBean;

	/**
	 * Single-column adapter, used when the shop root type is not 5, 6 or 7 or when the mode is
	 * film or theatre.
	 */
	private RootAdapter<BaseDetailsBean> adapter;
	/**
	 * Left column; for shop root types 5 to 7 the items are split across this list and lv_conn1.
	 */
	@ViewInject(id = R.id.base_list, itemClick = "itemClick")
	MyListView lv_conn;
	@ViewInject(id = R.id.base_list1, itemClick = "itemClick")
	MyListView lv_conn1;

	/**
	 * Two-column adapters for shop root types 5 to 7; adapter stays unset in that case, so each
	 * call site branches on the root type.
	 */
	private RootAdapter<BaseDetailsBean> adapterLeft;
	private RootAdapter<BaseDetailsBean> adapterRight;

	@ViewInject(id = R.id.details_tv_shopping_bag)
	TextView tv_shopping_bag;
	@ViewInject(id = R.id.details_layout_shopping_bag, click = "btnClick")
	LinearLayout layout_shopping_bag;

	// 顶部第一行的3个radioBtn
	@ViewInject(id = R.id.float_in_layout_radiogroup_title)
	MineRadioGroup radiogroup_in_layout_title;

	@ViewInject(id = R.id.float_in_layout_radiogroup_content)
	MineRadioGroup radiogroup_in_layout_content;
	MineRadioGroup radiogroup_in_list_content;
	MineRadioGroup radiogroup_in_list_title;

	// 顶部第三部分滚动出现的布局中的控件(RadioGroup)
	@ViewInject(id = R.id.float_in_layout_root)
	LinearLayout layout_header_in_layout;
	@ViewInject(id = R.id.float_in_layout_radio_left)
	RadioButton radio_left;
	@ViewInject(id = R.id.float_in_layout_radio_mid)
	RadioButton radio_mid;
	@ViewInject(id = R.id.float_in_layout_radio_right)
	RadioButton radio_right;

	// 列表中的RadioGroup控件
	RadioButton radio_in_list_left;
	RadioButton radio_in_list_mid;
	RadioButton radio_in_list_right;

	/**
	 * Current page split by position: even indices go left and odd indices go right.
	 */
	private List<BaseDetailsBean> listBeansLeft = new ArrayList<BaseDetailsBean>();
	private List<BaseDetailsBean> listBeansRight = new ArrayList<BaseDetailsBean>();

	// 解析后的电影数据集合
	private List<BaseDetailsBean> listDates = new ArrayList<BaseDetailsBean>();
	/**
	 * Group-buy entries; index i matches btn_tuan index i and rIdBtnTuan index i.
	 */
	private List<ResultDisPlayVo> display = new ArrayList<ResultDisPlayVo>(10);

	// 解析后的套餐列表数据
	private List<BaseDetailsBean> listBeans = new ArrayList<BaseDetailsBean>();
	// 区别各种列表数据
	private Map<String, List<BaseDetailsBean>> map_listsDatas = new LinkedHashMap<String, List<BaseDetailsBean>>();
	// 选定的食物数据
	private Map<String, BaseDetailsBean> map_selectedDatas = new LinkedHashMap<String, BaseDetailsBean>();
	/**
	 * Category selected most recently; getPros needs it, and the scroll paging only runs once it
	 * is non-null.
	 */
	private RadioGroupContentBean bean;
	// 解析后的套餐列表数据
	private List<BaseDetailsBean> list_currentCates;
	// 解析后的套餐类型列表
	private List<RadioGroupContentBean> list_radiogroupContentBeans;

	/**
	 * Offset between the ids of the floating and in-list category radios, used to mirror a check
	 * from one group to the other.
	 */
	private int interval_content;

	// 拿到传过来的数据action
	private int action;

	// 广播接收者
	ReceiverClearOrder receiver;

	private PopupWindow online_popwd;

	private CommentsAdapter comAdapter;
	private String datetime;
	private IWXAPI api;
	private ObservableScrollView scrollView;
	private LinearLayout linearLayout;
	String groupid;
	/**
	 * Ids of the twenty group-buy buttons; their order sets the index a click maps back to.
	 */
	int[] rIdBtnTuan = { R.id.float_top_btn_tuan_1, R.id.float_top_btn_tuan_2, R.id.float_top_btn_tuan_3,
			R.id.float_top_btn_tuan_4, R.id.float_top_btn_tuan_5, R.id.float_top_btn_tuan_6, R.id.float_top_btn_tuan_7,
			R.id.float_top_btn_tuan_8, R.id.float_top_btn_tuan_9, R.id.float_top_btn_tuan_10,
			R.id.float_top_btn_tuan_11, R.id.float_top_btn_tuan_12, R.id.float_top_btn_tuan_13,
			R.id.float_top_btn_tuan_14, R.id.float_top_btn_tuan_15, R.id.float_top_btn_tuan_16,
			R.id.float_top_btn_tuan_17, R.id.float_top_btn_tuan_18, R.id.float_top_btn_tuan_19,
			R.id.float_top_btn_tuan_20 };
	/**
	 * Filled by the film response: one schedule per play date, with films grouped per date in map.
	 */
	List<ScheduleBean> sche = null;
	List<BaseDetailsBean> dule1 = null;
	List<ItemBean> item1 = null;
	/**
	 * Film lists keyed by play date, built on each film response; a null value means no schedule
	 * has arrived yet.
	 */
	Map<String, List<BaseDetailsBean>> map;
	/**
	 * Copied from the ACTION extra and sent as the flag of the collect request.
	 */
	private int collectFlag = 0;
	/**
	 * Set once the share button is pressed; after that, results with other request codes go to the
	 * SSO handler.
	 */
	private boolean isShared = false;
	/**
	 * Page currently shown, starting at 1; it is incremented before a fetch and decremented again
	 * when the page comes back empty.
	 */
	private int pageNo = 1;
	/**
	 * Fetched pages keyed by page number; it is recreated on each category change so paging starts
	 * from scratch.
	 */
	private Map<Integer, List<BaseDetailsBean>> mapBeans;
	private List<BaseDetailsBean> beans;
	/**
	 * Reason field of the bad-rating dialog, read when the dialog is confirmed.
	 */
	private EditText et_search;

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

	/**
	 * Needs init() to have set action, baseListBean and the views before the switch below, because
	 * the code reads them directly.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts both push SDKs with this activity and the application context.
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());

		setContentView(R.layout.details_base_express_layout);

		// Creates and registers the WeChat API handle under the same app id.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");

		// 注册意图接收者 案例:清空
		receiver = new ReceiverClearOrder();
		// Lets the cart screen clear the cart or remove an item here while this activity stays
		// alive.
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROAD_ORDER_CLEAR");
		filter.addAction("BROAD_ORDER_DELETE");

		// 注册广播
		registerReceiver(receiver, filter);
		// Turns entry code 1 into a concrete mode from the shop flags, checked in order: express
		// (101), then online booking (102), else plain (105). Codes 8 to 10 always become 105.
		switch (action) {
		case 1:
			// getCanExpress is compared directly, so a null flag on a code-1 entry throws here.
			if (baseListBean.getCanExpress().equals("1")) {
				action = 101;

			} else if (baseListBean.getCanOnline().equals("1")) {
				action = 102;

				layout_iter_online.setVisibility(View.VISIBLE);
			} else {
				action = 105;

			}
			break;
		case 8:
		case 9:
		case 10:
			action = 105;
			break;
		}

		// Film (2) and theatre (3) use the schedule adapter. Other modes pick one or two columns
		// from the shop root type.
		switch (action) {
		case 2:
		case 3:
			adapter = new ConnDetailFilmListAdapter(This, lv_conn);
			break;
		default:
			// Root types 5, 6 and 7 get the two-column layout and show the second list.
			if (baseListBean.getShopRootType() == 5 || baseListBean.getShopRootType() == 6 || baseListBean.getShopRootType() == 7) {
				adapterLeft = new ShoppingDetailsAdapter(This, lv_conn);
				adapterRight = new ShoppingDetailsAdapter(This, lv_conn1);
				lv_conn1.setVisibility(View.VISIBLE);
			} else {
				adapter = new CateDetailsAdapter(This, lv_conn);
			}
			break;
		}

		// Puts focus on the header image so the scroll view opens at the top rather than jumping
		// to a focused child.
		top_iv_icon.setFocusable(true);
		top_iv_icon.setFocusableInTouchMode(true);
		top_iv_icon.requestFocus();
	}

	/**
	 * Sets the title and turns the right header button into a share button.
	 */
	@Override
	protected void initialHeader(Button btn_title_back, Button tv_title, Button btn_title_right, LinearLayout layout,
			TextView tv_csy, ImageView iv_csy, int searchType) {
		super.initialHeader(btn_title_back, tv_title, btn_title_right, layout, tv_csy, iv_csy, searchType);

		tv_title.setText("商家详情");
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setText("分享");
		btn_title_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks sharing before it starts so onActivityResult sends the SSO reply to the
				// share controller.
				isShared = true;
				fenxiang(baseListBean, pingShareString());
			}
		});
	}

	/**
	 * Reads the intent, finds every view group and wires scroll paging; onCreate's mode switch
	 * depends on all of this.
	 */
	@Override
	public void init() {
		super.init();
		// 接收跳转意图
		action = getIntent().getIntExtra("ACTION", 0);
		// Uses the same ACTION extra as action, but keeps the raw value because action is
		// rewritten later.
		collectFlag = getIntent().getIntExtra("ACTION", 0);
		// Every later step reads this bean, so the inflater calls below must come after it.
		baseListBean = (BaseListBean) getIntent().getSerializableExtra("BEAN");
		// 查找布局
		inflaterTopDetails();

		// Must run before initListener, because the title and content listeners are attached to
		// the groups found here.
		inflaterListRadioGroupDetails();
		inflaterBottomDetails();

		// Also prefills the booking form from the logged-in user and wires its buttons.
		inflaterOnlineDetails();

		scrollView = (ObservableScrollView) findViewById(R.id.commission_sView);
		linearLayout = (LinearLayout) findViewById(R.id.commission_lLayout);
		scrollView.setScrollViewListener(this);

		// Loads the next page when a finger lifts while the view is scrolled exactly to the
		// bottom.
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// 1 is MotionEvent.ACTION_UP.
				if (event.getAction() == 1) {
					// Bottom means scrollY equals content height minus viewport height; for
					// example, 2400 minus 1200 means 1200.
					if (scrollView.getScrollY() == (linearLayout.getHeight() - scrollView.getHeight())) {

						// Paging is skipped for film, theatre and booking modes, and until a
						// category is chosen.
						if (action != 2 && action != 3 && action != 102 && bean != null) {
							if (baseListBean.getShopRootType() == 5 || baseListBean.getShopRootType() == 6 || baseListBean.getShopRootType() == 7) {
								// Two-column shops first check the page cache, so moving forward
								// again after scrolling back needs no request.
								pageNo++;
								// A cached page is split by parity again; for example, five items
								// give left indices 0, 2 and 4 and right indices 1 and 3.
								if (mapBeans.containsKey(pageNo)) {
									beans = mapBeans.get(pageNo);
									listBeansLeft.removeAll(listBeansLeft);
									listBeansRight.removeAll(listBeansRight);
									for (int i = 0; i < beans.size(); i++) {
										if (i % 2 == 0) {
											listBeansLeft.add(beans.get(i));
										} else {
											listBeansRight.add(beans.get(i));
										}
									}

									adapterLeft.setDatas(listBeansLeft);
									adapterRight.setDatas(listBeansRight);
									// 610 is just past the 600 header threshold, so the new page
									// opens with the floating header visible.
									scrollView.scrollTo(0, 610);
									showText("第" + pageNo + "页");
									// Returns early so a cached page is never fetched again.
									return false;
								}
							} else {
								// One-column shops always fetch; onLoadList_pro appends the page
								// to listBeans.
								pageNo++;
							}
							// For two-column shops this runs only when the page is not cached yet.
							getPros(pageNo);

						}
					}
				}
				return false;
			}
		});

		// Category radios, booking form and floating header start hidden; responses and tab
		// changes show them later.
		radiogroup_in_layout_content.setVisibility(View.GONE);
		radiogroup_in_list_content.setVisibility(View.GONE);
		layout_iter_online.setVisibility(View.GONE);
		layout_header_in_layout.setVisibility(View.GONE);

		// The floating item id equals the in-list item id plus this offset, so an index from
		// either group converts into the other.
		interval_content = (R.id.float_content_item_1 - R.id.float_in_list_content_item_1);
	}

	/**
	 * Shows the floating header past 600 pixels and, for two-column shops, pages back on upward
	 * scrolls near the top.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Past 600 the in-list tabs have scrolled away, so the floating copy takes their place.
		if (scrollView.getScrollY() > 600) {
			layout_header_in_layout.setVisibility(View.VISIBLE);
		} else {
			layout_header_in_layout.setVisibility(View.GONE);
		}

		// oldy greater than y means the user is scrolling up.
		if ((oldy - y) > 0) {
			if (scrollView.getScrollY() < 600 && (baseListBean.getShopRootType() == 5 || baseListBean.getShopRootType() == 6 || baseListBean.getShopRootType() == 7)) {
				// Page 1 has nothing before it. Any earlier page is in mapBeans because pages are
				// reached in ascending order.
				if (pageNo != 1) {
					pageNo--;
					beans = mapBeans.get(pageNo);
					listBeansLeft.removeAll(listBeansLeft);
					listBeansRight.removeAll(listBeansRight);
					for (int i = 0; i < beans.size(); i++) {
						if (i % 2 == 0) {
							listBeansLeft.add(beans.get(i));
						} else {
							listBeansRight.add(beans.get(i));
						}
					}

					adapterLeft.setDatas(listBeansLeft);
					adapterRight.setDatas(listBeansRight);
					// Jumps to the bottom of the previous page so that scrolling up feels
					// continuous.
					scrollView.scrollTo(0, (linearLayout.getHeight() - scrollView.getHeight()));
					showText("第" + pageNo + "页");
					return;
				}
			}
		}
	}

	/**
	 * Connects the two copies of each radio group so that they stay in step, then wires the header
	 * buttons.
	 */
	@Override
	public void initListener() {
		super.initListener();
		// 顶部RadioGroup的点击事件(Title)
		radiogroup_in_layout_title.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MineRadioGroup group, int checkedId) {
				switch (checkedId) {
				// Mirrors the floating title check onto the in-list group; the shared handler
				// below then switches the content.
				case R.id.float_in_layout_radio_left:
					radiogroup_in_list_title.check(R.id.float_in_list_radio_left);
					break;
				case R.id.float_in_layout_radio_right:
					radiogroup_in_list_title.check(R.id.float_in_list_radio_right);
					break;
				case R.id.float_in_layout_radio_mid:
					radiogroup_in_list_title.check(R.id.float_in_list_radio_mid);
					break;
				}
				doTitlecheckChangeListener(group, checkedId);

			}
		});

		// 顶部TitleRadioGroup的点击事件(Title)
		radiogroup_in_list_title.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MineRadioGroup group, int checkedId) {
				// The in-list copy checks the floating group and always passes that group to the
				// handler, which reads floating ids only.
				switch (checkedId) {
				case R.id.float_in_list_radio_left:
					radiogroup_in_layout_title.check(R.id.float_in_layout_radio_left);
					doTitlecheckChangeListener(radiogroup_in_layout_title, R.id.float_in_layout_radio_left);
					break;
				case R.id.float_in_list_radio_right:
					radiogroup_in_layout_title.check(R.id.float_in_layout_radio_right);
					doTitlecheckChangeListener(radiogroup_in_layout_title, R.id.float_in_layout_radio_right);
					break;
				case R.id.float_in_list_radio_mid:
					radiogroup_in_layout_title.check(R.id.float_in_layout_radio_mid);
					doTitlecheckChangeListener(radiogroup_in_layout_title, R.id.float_in_layout_radio_mid);
					break;
				}

			}
		});

		// 顶部ContentRadioGroup的点击事件
		radiogroup_in_layout_content.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MineRadioGroup group, int index) {
				// Floating id minus the offset gives the matching in-list id.
				radiogroup_in_list_content.check((index - interval_content));
				// 执行过去各个分类的数据
				doContentCatecheckChangeListener(group, index);

			}
		});

		// 顶部ContentRadioGroup的点击事件
		radiogroup_in_list_content.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MineRadioGroup group, int index) {
				// The handler receives the floating group and id because
				// doContentCatecheckChangeListener counts from the floating first item id.
				radiogroup_in_layout_content.check(index + interval_content);
				// 执行过去各个分类的数据
				doContentCatecheckChangeListener(radiogroup_in_layout_content, index + interval_content);

			}
		});

		top_btn_hor_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTicketInfo_zhaopin(This, baseListBean.getRecruitment());
			}
		});

		// Grades are sent as strings: "0" for good, "1" for so-so and "2" for bad. Logged-out
		// users rate as id "0" with an anonymous name.
		top_btn_good.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 未登录时匿名评价
				if (!getUser_2().isLogin()) {
					addComments("0", "匿名用户", "0", null);
				} else {
					addComments(getUser_2().getUserBean().getId(), getUser_2().getUserBean().getRealName(), "0", null);
				}
			}
		});
		top_btn_soso.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!getUser_2().isLogin()) {
					addComments("0", "匿名用户", "1", null);
				} else {
					addComments(getUser_2().getUserBean().getId(), getUser_2().getUserBean().getRealName(), "1", null);
				}
			}
		});
		// A bad rating first opens a dialog asking for a reason; the comment is posted from there.
		top_btn_bad.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editImageInfo();

			}
		});
		top_btn_hor_2_book.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Collecting needs a session, so logged-out users are offered the login screen
				// instead.
				if (!getUser_2().isLogin()) {
					showAlertDialog("请登录之后再收藏", "登录", "取消", new DialogCallback() {
						@Override
						public void callback() {
							startActivity(MineLoginActivity.class);
						}
					});
				} else {
					UserBean userBean = getUser_2().getUserBean();
					// Collects the shop by id and name; the reply text is shown as returned.
					httpPost(
							PingRequest.getaddCollect(userBean.getSessionId(), userBean.getId(), baseListBean.getId(),
									null, null, baseListBean.getName(), collectFlag + ""), true, new HttpCallback() {
								@Override
								public void callback(String response, boolean onProgress) {
									// 显示返回信息
									showConnMsgAlert(response, false);
								}
							});
				}
			}
		});

		// Group-buy data is fetched only when the flag is present and not "0".
		if (baseListBean.getHasGroupBuying() != null && !baseListBean.getHasGroupBuying().equals("0")) {

			groupid = baseListBean.getGroupShopId();
			getTuaninfo(groupid);
		}
		phoneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendTel(baseListBean.getPhone());
			}
		});
		huiBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Converts the HTML discount text to plain text and passes it through convertStr
				// before showing it.
				String discountInfo = convertStr(Html.fromHtml(baseListBean.getDiscountInfo()).toString());
				showTicketInfo(This, discountInfo);
			}
		});
		kaBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a prior card response the tap does nothing.
				if (shopCardBean != null && !shopCardBean.isEmpty()) {
					showTicketInfo(This, shopCardBean.get(0).getPreferentialText());
				}
			}
		});
		top_btn_integral.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTicketInfo_corn(This, "", "",
						"    分享到微信朋友圈送20积分，每被点击一次加1积分，满500积分请至积分管理（我的易城）兑换话费。", "");
			}
		});
		// btn_tuan is filled in inflaterTopDetails, which init() runs before this listener setup.
		for (int i = 0; i < btn_tuan.size(); i++) {
			btn_tuan.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = 0;
					// Finds the clicked button's position in rIdBtnTuan; an unmatched id falls
					// back to index 0.
					for (int i = 0; i < rIdBtnTuan.length; i++) {
						if (v.getId() == rIdBtnTuan[i]) {
							id = i;
						}
					}
					ResultDisPlayVo rangeListBean = display.get(id);
					BaseListBean baseListBean = new BaseListBean();
					baseListBean.setShopid(groupid);
					ToolMethods.copyFields(baseListBean, rangeListBean, false);
					Intent intent = new Intent();

					// The group-buy entry itself is what TuanDetailActivity receives.
					intent.putExtra("BEAN", rangeListBean);
					intent.setClass(DetailBaseExpressActivity.this, TuanDetailActivity.class);
					startActivity(intent);
				}
			});
		}

		addrBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both coordinates must parse as doubles; null or non-numeric text throws, and the
				// user sees a missing-location message instead of the map.
				try {
					Double.parseDouble(baseListBean.getLatitude());
					Double.parseDouble(baseListBean.getLongitude());
				} catch (Exception e) {
					showText("缺少商家位置信息,无法定位地图 !");
					return;
				}
				Intent intent = new Intent(This, BaiDuMapActivity.class);
				intent.putExtra("weidu", baseListBean.getLatitude());
				intent.putExtra("jingdu", baseListBean.getLongitude());
				intent.putExtra("shopName", baseListBean.getName());
				startActivity(intent);
			}
		});

	}

	/**
	 * Asks for a bad-rating reason in a dialog and posts grade "2" on confirm; cancel posts
	 * nothing.
	 */
	private void editImageInfo() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.image_info_cell, null);
		dialog.setView(layout);
		et_search = (EditText) layout.findViewById(R.id.searchC);
		et_search.setHint("请输入差评原因");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String badStr = null;
				// An empty field sends a null reason rather than an empty string.
				if (!"".equals(et_search.getText().toString())) {
					badStr = et_search.getText().toString();
				}
				if (!getUser_2().isLogin()) {
					addComments("0", "匿名用户", "2", badStr);
				} else {
					addComments(getUser_2().getUserBean().getId(), getUser_2().getUserBean().getRealName(), "2", badStr);
				}
			}
		})

		.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}

	/**
	 * Reads the shop's good, so-so and bad counts into the three counters; it runs on load and
	 * after each successful rating.
	 */
	private void getShopGrades() {
		// 查询商家好评

		httpPost(PingRequest.getShopGrades(baseListBean.getId()), true, new HttpCallback() {

			@Override
			public void callback(String response, boolean onProgress) {
				// An empty reply or "[]" leaves the counters unchanged.
				if (response != null && !"[]".equals(response)) {
					ShopGrades shopGrades = httpFormat(response, ShopGrades.class);
					txt_good.setText(shopGrades.getGoodNum() + "");
					txt_soso.setText(shopGrades.getCommonNum() + "");
					txt_bad.setText(shopGrades.getBadNum() + "");
				}
			}
		});
	}

	Button[] top_btn_tuan = { top_btn_tuan_1, top_btn_tuan_2, top_btn_tuan_3, top_btn_tuan_4, top_btn_tuan_5,
			top_btn_tuan_6, top_btn_tuan_7, top_btn_tuan_8, top_btn_tuan_9, top_btn_tuan_10, top_btn_tuan_11,
			top_btn_tuan_12, top_btn_tuan_13, top_btn_tuan_14, top_btn_tuan_15, top_btn_tuan_16, top_btn_tuan_17,
			top_btn_tuan_18, top_btn_tuan_19, top_btn_tuan_20 };
	/**
	 * Filled with the twenty group-buy buttons in rIdBtnTuan order.
	 */
	List<Button> btn_tuan = new ArrayList<Button>();

	/**
	 * Fetches the group's display entries and labels one button per entry with its short title.
	 */
	private void getTuaninfo(String groupid) {
		// 查询商家团购
		httpPost(PingRequest.getalldisplay(groupid), true, new HttpCallback() {

			@Override
			public void callback(String response, boolean onProgress) {
				if (response != null && !"[]".equals(response)) {
					JSONObject object = JSONHelper.formatSimpleObject(response);
					JSONArray array1 = object.optJSONArray("resultDisPlayVos");
					// A reply without resultDisPlayVos keeps the previous display list.
					if (array1 == null)
						return;
					TypeToken<List<ResultDisPlayVo>> token = new TypeToken<List<ResultDisPlayVo>>() {
					};
					display = httpFormatList(array1.toString(), token);
					// Entry i reveals button i; buttons past the entry count are not touched.
					for (int i = 0; i < display.size(); i++) {
						btn_tuan.get(i).setVisibility(View.VISIBLE);
						btn_tuan.get(i).setText(display.get(i).getShortTitle());
					}
				}

			}
		});

	}

	/**
	 * Fills the header from the bean, hides contact rows that have no data, then sets the tab
	 * titles and starts the content request for the mode.
	 */
	@Override
	public void onLoad() { // 图片
		if (baseListBean.getImage() != null) {
			imageLoad(top_iv_icon, baseListBean.getImage(),
					BitmapFactory.decodeResource(getResources(), R.drawable.list_cell_film_image));
		}
		// 店名
		top_tv_name.setText(baseListBean.getName());
		setHours(baseListBean.getHours(), top_tv_content2_hours, top_tv_content3_hours);
		// 评价和差评
		getShopGrades();

		// 隐藏4个横向按钮中的小按钮
		if (isBlank(baseListBean.getPhone())) {
			phone_layout.setVisibility(View.GONE);
		} else {
			phoneInfo.setText(baseListBean.getPhone());
		}
		if (isBlank(baseListBean.getDiscountInfo())) {
			hui_layout.setVisibility(View.GONE);
		} else {
			String discountInfo = convertStr(Html.fromHtml(baseListBean.getDiscountInfo()).toString());
			huiInfo.setText(discountInfo);
		}
		if (isBlank(baseListBean.getAddr())) {
			addr_layout.setVisibility(View.GONE);
		} else {
			addrInfo.setText(baseListBean.getAddr());
		}
		// Card data is requested only when the flag is "1". A null flag leaves the card row as
		// laid out.
		if (baseListBean.getHasCreditCards() != null) {
			if (baseListBean.getHasCreditCards().equals("1")) {
				hasCreditCardsInfo(PingRequest.getCreditCardsInfo(baseListBean.getId()));
			} else {
				ka_layout.setVisibility(View.GONE);
			}
		}

		// The introduction is preferred. The description is the fallback, and if both are missing
		// the text stays empty.
		String introduce = "";
		if (!isBlank(baseListBean.getIntroduce())) {
			introduce = convertStr(Html.fromHtml(baseListBean.getIntroduce()).toString());
		} else if (baseListBean.getDiscription() != null) {
			introduce = convertStr(Html.fromHtml(baseListBean.getDiscription()).toString());
		}

		// 简介,此种类型要显示招聘
		top_bottom_tv_content.setText(introduce);
		// Always shows the recruitment button, whatever the mode.
		top_btn_hor_1.setVisibility(View.VISIBLE);

		switch (action) {
		// 电影院和剧院的详情
		case 2:
		case 3:
			layout_shopping_bag.setVisibility(View.GONE);
			// Film and theatre share a flow and differ only in their tab titles.
			if (action == 2) {
				setRadioGroupTitleText("演片信息", "影院介绍", "评论");
			} else {
				setRadioGroupTitleText("戏剧信息", "剧院介绍", "评论");
			}

			// Schedules are keyed by an external film id; without that id no schedule is
			// requested.
			if (baseListBean.getDoubanId() != null) {
				onLoadRadiogroupContentFilm(PingRequest.getmovieByShop(baseListBean.getDoubanId()));
			}

			layout_iter_bottom.setVisibility(View.GONE);
			break;
		// Mode 7 adds an order button and hides the cart, then loads categories like 101 and 105.
		case 7:
			layout_shopping_bag.setVisibility(View.GONE);
			setRadioGroupTitleText("商品", "商家介绍", "评论");
			top_bottom_btn_order.setVisibility(View.VISIBLE);
			onLoadRadiogroupContent(PingRequest.getfoodTypeByShop(baseListBean.getId()));
			layout_iter_bottom.setVisibility(View.GONE);
			break;
		// Express mode keeps the cart visible and loads the shop's categories.
		case 101:
			setRadioGroupTitleText("商品", "商家介绍", "评论");
			onLoadRadiogroupContent(PingRequest.getfoodTypeByShop(baseListBean.getId()));
			layout_iter_bottom.setVisibility(View.GONE);
			break;
		// Booking mode loads no categories. Its left tab shows the booking form instead.
		case 102:
			setRadioGroupTitleText("在线预订", "商家详情", "评论");
			layout_shopping_bag.setVisibility(View.GONE);
			layout_iter_bottom.setVisibility(View.GONE);
			break;
		// Plain mode loads categories the same way as 101, but the cart stays visible.
		case 105:
			setRadioGroupTitleText("商品", "商家介绍", "评论");
			onLoadRadiogroupContent(PingRequest.getfoodTypeByShop(baseListBean.getId()));
			layout_iter_bottom.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Shows the card row and stores the cards only when the reply is a non-empty list.
	 */
	private void hasCreditCardsInfo(Map<String, String> params) {

		httpPost(params, true, new HttpCallback() {
			@Override
			public void callback(String response, boolean onProgress) {
				if (response != null && !"[]".equals(response)) {
					ka_layout.setVisibility(View.VISIBLE);
					TypeToken<List<ShopCardBean>> token = new TypeToken<List<ShopCardBean>>() {
					};
					shopCardBean = httpFormatList(response, token);
					kaInfo.setText(shopCardBean.get(0).getBankName());

				}
			}
		});

	}

	// 初始化商品分类数据
	private void onLoadRadiogroupContent(Map<String, String> params) {
		// On categories, builds the radios and selects the first one; otherwise falls back to the
		// introduction-only view.
		httpPost(params, true, new HttpCallback() {

			@Override
			public void callback(String response, boolean onProgress) {
				// The parsed list is kept in list_radiogroupContentBeans because category clicks
				// index into it.
				if (response != null && !"[]".equals(response)) {
					TypeToken<List<RadioGroupContentBean>> token = new TypeToken<List<RadioGroupContentBean>>() {
					};
					list_radiogroupContentBeans = httpFormatList(response, token);
					wirteToRadioGroupContent(list_radiogroupContentBeans);
				} else {
					layout_shopping_bag.setVisibility(View.GONE);
					radio_in_list_left.setVisibility(View.GONE);
					top_bottom_tv_content.setVisibility(View.VISIBLE);
					top_bottom_tv_content2.setVisibility(View.GONE);
					top_bottom_list.setVisibility(View.GONE);
					layout_iter_bottom.setVisibility(View.VISIBLE);
					// Picks the adapters that exist for this root type; the other adapter field is
					// null.
					if (baseListBean.getShopRootType() == 5 || baseListBean.getShopRootType() == 6 || baseListBean.getShopRootType() == 7) {
						adapterLeft.setDatas(null);
						adapterRight.setDatas(null);
					} else {
						adapter.setDatas(null);
					}

				}

			}
		});
	}

	/**
	 * Builds the film schedules: one entry per play date, each with its films and their show
	 * times.
	 */
	private void onLoadRadiogroupContentFilm(Map<String, String> params) {
		httpPost(params, true, new HttpCallback() {

			@Override
			public void callback(String response, boolean onProgress) {
				if (response != null && !"[]".equals(response)) {
					// A new map each time, so an earlier response leaves no dates behind.
					map = new LinkedHashMap<String, List<BaseDetailsBean>>();
					JSONArray respJson = JSONHelper.formatSimpleArray(response);
					JSONObject oj;
					ScheduleBean sche1;
					sche = new ArrayList<ScheduleBean>();

					// A JSON error skips the rest of that date's films but still records the date
					// entry.
					for (int i = 0; i < respJson.length(); i++) {
						sche1 = new ScheduleBean();
						try {
							oj = respJson.getJSONObject(i);
							// The play date string is both the schedule label and the map key.
							String data = oj.get("playDate").toString();
							sche1.setPlayDate(data);
							JSONArray oj_data1 = oj.getJSONArray("duleList");
							// 存放dule的集合
							dule1 = new ArrayList<BaseDetailsBean>();
							// Every listed field is read with getString, so a missing key throws
							// and ends that date's loop.
							for (int s = 0; s < oj_data1.length(); s++) {
								item1 = new ArrayList<ItemBean>();
								JSONObject oj_data2 = oj_data1.getJSONObject(s);
								BaseDetailsBean dule = new BaseDetailsBean();
								dule.setDirector(oj_data2.getString("director"));
								dule.setId(oj_data2.getString("id"));
								dule.setImage(oj_data2.getString("image"));
								dule.setMainActor(oj_data2.getString("mainActor"));
								dule.setMovieType(oj_data2.getString("movieType"));
								dule.setName(oj_data2.getString("name"));
								dule.setScriptwriter(oj_data2.getString("scriptwriter"));
								dule.setState(oj_data2.getString("state"));
								dule.setLanguage(oj_data2.getString("language"));
								dule.setDiscription(oj_data2.getString("discription"));
								dule.setMovieLong(oj_data2.getString("movieLong"));

								// Each film's show times are grouped by type; the times array is
								// stored as its JSON text.
								JSONArray oj_a1 = oj_data2.getJSONArray("itemList");
								// 场次时间
								for (int x = 0; x < oj_a1.length(); x++) {
									JSONObject oj_data3 = oj_a1.getJSONObject(x);
									ItemBean item = new ItemBean();
									// Times stay as raw JSON text here; no parsing happens in this
									// method.
									item.setTimes(oj_data3.getJSONArray("times").toString());
									item.setType(oj_data3.getString("type"));
									item1.add(item);
								}
								dule.setItemList(item1);

								dule1.add(dule);
								// Runs after each film, so the adapter ends up showing the last
								// date's films.
								adapter.setDatas(dule1);
								// The same list object is stored again after each film, so the map
								// entry always holds that date's full list.
								map.put(data, dule1);
								listDates = dule1;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Added even when parsing failed, so sche has one entry per date in the
						// reply.
						sche.add(sche1);
					}
				}
			}

		});

	}

	// 初始化商品列表数据
	private void onLoadList_pro(Map<String, String> params, final RadioGroupContentBean contentBean) {

		// Handles one page of a category: tags the items with shop data, stores the page and shows
		// it.
		httpPost(params, true, new HttpCallback() {

			@Override
			public void callback(String response, boolean onProgress) {
				// 得到各个类型的数据列表
				TypeToken<List<BaseDetailsBean>> token = new TypeToken<List<BaseDetailsBean>>() {
				};
				// An empty page means the end of the list, so the toast says there is no more data
				// and pageNo is set back.
				list_currentCates = httpFormatList(response, token);

				if (list_currentCates.size() == 0) {
					showText("没有数据了O(∩_∩)O~");
					// Undoes the increment done before the fetch, so the next bottom scroll asks
					// for the same page number again.
					pageNo--;
				} else {
					// Product modes copy the category name and the shop's id, name, phone and
					// address onto each item so the cart screens have them.
					if (contentBean != null && action != 2) {
						for (BaseDetailsBean bean : list_currentCates) {
							bean.setFootTypeName(contentBean.getName());
							bean.setShopId(baseListBean.getId());
							bean.setShopName(baseListBean.getName());
							bean.setShopPhone(baseListBean.getPhone());
							bean.setShopAddress(baseListBean.getAddr());
						}

						// 存入集合
						map_listsDatas.put(contentBean.getId(), list_currentCates);
						// listBeans collects every page of the current category; one-column shops
						// show the whole growing list.
						listBeans.addAll(list_currentCates);
						// 写入ListView
						if (baseListBean.getShopRootType() == 5 || baseListBean.getShopRootType() == 6 || baseListBean.getShopRootType() == 7) {
							// Two-column shops show only this page and cache it for
							// back-and-forward scrolling.
							mapBeans.put(pageNo, list_currentCates);
							beans = mapBeans.get(pageNo);
							listBeansLeft.removeAll(listBeansLeft);
							listBeansRight.removeAll(listBeansRight);
							for (int i = 0; i < beans.size(); i++) {
								if (i % 2 == 0) {
									listBeansLeft.add(beans.get(i));
								} else {
									listBeansRight.add(beans.get(i));
								}
							}

							adapterLeft.setDatas(listBeansLeft);
							adapterRight.setDatas(listBeansRight);
							// Puts the view just past the 600 threshold, as the cached-page path
							// does.
							scrollView.scrollTo(0, 610);
							showText("第" + pageNo + "页");
							return;
						} else {
							// One-column view: pages 1 and 2 together give one continuous list.
							wirteToList(listBeans);
						}
					} else {
						// Film path: the list for the selected date comes from map using the
						// category id as key.
						map_listsDatas.put(contentBean.getId(), listBeans);
						listDates = map.get(contentBean.getId());

						// 写入ListView
						wirteToList(listDates);

					}

				}
			}
		});

	}

	/**
	 * Note the order: the second argument goes to the right tab and the third to the middle tab.
	 */
	public void setRadioGroupTitleText(String string1, String string2, String string3) {
		radio_left.setText(string1);
		radio_right.setText(string2);
		radio_mid.setText(string3);

		radio_in_list_left.setText(string1);
		radio_in_list_right.setText(string2);
		radio_in_list_mid.setText(string3);
		// An empty or null title hides that tab in both copies. Nothing here shows it again.
		if (string1 == null || string1.length() == 0) {
			radio_left.setVisibility(RadioButton.GONE);
			radio_in_list_left.setVisibility(RadioButton.GONE);
		}
		if (string2 == null || string2.length() == 0) {
			radio_right.setVisibility(RadioButton.GONE);
			radio_in_list_right.setVisibility(RadioButton.GONE);
		}
		if (string3 == null || string3.length() == 0) {
			radio_in_list_mid.setVisibility(RadioButton.GONE);
			radio_mid.setVisibility(RadioButton.GONE);
		}
	}

	// 选中分类
	private void doContentCatecheckChangeListener(MineRadioGroup group, int checkedId) {

		// Assumes the floating category ids are consecutive; for example, the third button gives
		// radioOrder 2, the third category.
		int radioOrder = checkedId - R.id.float_content_item_1;
		// Ignores clicks before categories arrive and clicks on buttons with no matching category.
		if (list_radiogroupContentBeans != null && radioOrder < list_radiogroupContentBeans.size()) {
			bean = list_radiogroupContentBeans.get(radioOrder);
			datetime = list_radiogroupContentBeans.get(radioOrder).getName();
			Log.d("test", datetime);
			// Clears the earlier category's items and adapters before page 1 of the new one loads.
			listBeans.removeAll(listBeans);
			if (baseListBean.getShopRootType() == 5 || baseListBean.getShopRootType() == 6 || baseListBean.getShopRootType() == 7) {
				adapterLeft.setDatas(null);
				adapterRight.setDatas(null);
			} else {
				adapter.setDatas(null);
			}

			// Paging starts over for each category: page 1, a new cache and scroll to the top.
			pageNo = 1;
			mapBeans = new HashMap<Integer, List<BaseDetailsBean>>();
			scrollView.scrollTo(0, 0);
			getPros(pageNo);
		}
	}

	/**
	 * Requests one page of the selected category; bean must already be set by a category click.
	 */
	private void getPros(int pageNo) {
		Map<String, String> params = null;
		// 美食和酒吧的动态参数

		params = PingRequest.getfoodInfoByFoodType(baseListBean.getId(), bean.getId(), pageNo + "");

		// 访问指定类别的商品列表
		onLoadList_pro(params, bean);
	}

	/**
	 * Only called on the one-column paths, where adapter exists.
	 */
	private void wirteToList(List<BaseDetailsBean> fooddetailBeans) {
		adapter.setDatas(fooddetailBeans);
	}

	/**
	 * Shows both category rows, selects the first category and copies the names onto both groups.
	 */
	private void wirteToRadioGroupContent(List<RadioGroupContentBean> listBeans) {
		radiogroup_in_layout_content.setVisibility(View.VISIBLE);
		radiogroup_in_list_content.setVisibility(View.VISIBLE);
		// The click fires the content listener, which loads page 1 of the first category.
		if (listBeans.size() > 0) {
			SparseArray<RadioButton> radios = radiogroup_in_layout_content.getRadios();
			if (radios != null && radios.valueAt(0) != null) {
				radios.valueAt(0).performClick();
			}
		}
		// 动态添加RadioBtn
		SparseArray<RadioButton> radios_layout = radiogroup_in_layout_content.getRadios();
		SparseArray<RadioButton> radios_list = radiogroup_in_list_content.getRadios();
		if (radios_layout.valueAt(0) != null) {
			for (int i = 0; i < listBeans.size(); i++) {
				// Labels at most eight buttons and stops at the first empty name; index i in both
				// groups shows category i.
				if (i != 8 && !listBeans.get(i).getName().equals("")) {
					radios_layout.valueAt(i).setText(listBeans.get(i).getName());
					radios_layout.valueAt(i).setSingleLine(true);
					radios_list.valueAt(i).setText(listBeans.get(i).getName());
					radios_list.valueAt(i).setSingleLine(true);
				} else {
					break;
				}
			}
		}

	}

	/**
	 * Opens the cart with the selected items, or shows a message when the cart is empty.
	 */
	public void btnClick(View v) {
		switch (v.getId()) {
		// 点击购物车事件
		case R.id.details_layout_shopping_bag: {
			// 判空
			if (map_selectedDatas.size() == 0) {
				showText("您的购物车没东西 !");
			} else {
				Intent intent = new Intent(This, CateDetailCarActivity.class);
				// The items go as an array in the order they were first added to the
				// LinkedHashMap.
				intent.putExtra("BEANS", map_selectedDatas.values().toArray());
				startActivity(intent);
			}

			return;
		}
		}
	}

	/**
	 * Film and theatre rows open the film detail. Product rows open the buy screen, whose result
	 * updates the cart.
	 */
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (action) {
		case 2:
		case 3:
			BaseDetailsBean selected = adapter.getDatas().get(position);
			Log.d("test", selected.getCount() + "");
			startActivity(MovieFilmPlayingDetailActivity.class, (Serializable) adapter.getDatas().get(position));
			// Shop id, mode plus 100, and the selected date are stored for the film detail flow to
			// read.
			Consts.setLocal(baseListBean.getId());
			Consts.setLocal("ACTION", (action + 100) + "");
			Consts.setLocal("datetime", datetime);
			break;
		case 101:
			// 去准备购买这件物品
			Intent intent = new Intent(This, CateBuyActivity.class);
			// Reads the item from the tapped list's own adapter, so this works for both columns.
			BaseDetailsBean selectedDate = (BaseDetailsBean) parent.getAdapter().getItem(position);
			intent.putExtra("BEAN", selectedDate);
			// The request code lets onActivityResult tell buy results apart from share results.
			startActivityForResult(intent, Consts.for_request_number);
			break;
		case 105:
			// 去准备购买这件物品
			Intent intent1 = new Intent(This, CateBuyActivity.class);
			BaseDetailsBean selectedDate1 = (BaseDetailsBean) parent.getAdapter().getItem(position);
			intent1.putExtra("BEAN", selectedDate1);
			startActivityForResult(intent1, Consts.for_request_number);
			break;
		}
	}

	/**
	 * Forwards share login replies to the SSO handler; otherwise merges a returned item into the
	 * cart and updates the badge.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Once sharing has been started, any request code other than the buy code is treated as
		// SSO.
		if (isShared && requestCode != Consts.for_request_number) {
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} else {

			// Only the buy screen's result code changes the cart; a cancelled buy does nothing.
			if (resultCode == Consts.for_result_number) {
				BaseDetailsBean selectedDate = (BaseDetailsBean) data.getSerializableExtra("BEAN");
				showLog("onActivityResult", "" + selectedDate);
				// Keyed by item id: a positive count adds or replaces the item, and zero removes
				// it.
				if (selectedDate.getCarCount() > 0) {
					// 如果此元素的件数大于0,则将此元素的件数保存到集合
					map_selectedDatas.put(selectedDate.getId(), selectedDate);
				} else {
					// 如果此元素的件数等于0,则将此元素从集合删除
					map_selectedDatas.remove(selectedDate.getId());
				}

				// The badge shows the sum of all counts; for example, 2 and 3 show "5".
				if (map_selectedDatas.size() != 0) {
					int totalCount = 0;
					// 遍历查找总件数
					for (BaseDetailsBean cateBean : map_selectedDatas.values()) {
						totalCount = totalCount + cateBean.getCarCount();
					}

					tv_shopping_bag.setVisibility(View.VISIBLE);
					// Totals over 99 show "∞"; for example, 60 and 50 make 110.
					if (totalCount > 99) {
						tv_shopping_bag.setText("∞");
					} else {
						tv_shopping_bag.setText(totalCount + "");
					}
				} else {
					// 隐藏小圆点
					tv_shopping_bag.setVisibility(View.GONE);
				}

			}

		}
	}

	/**
	 * Posts a rating with the given grade and an optional reason, then shows the server message.
	 */
	private void addComments(String userId, String userName, final String grade, String badReason) {
		httpPost(PingRequest.addComments(userId, baseListBean.getId(), baseListBean.getName(), "0", userName, grade,
				badReason, null, "0"), true, new HttpCallback() {

			@Override
			public void callback(String response, boolean onProgress) {
				if (response != null && !"[]".equals(response)) {
					JSONObject object = JSONHelper.formatSimpleObject(response);
					MessageBean arrival = httpFormat(object.toString(), MessageBean.class);
					// Counters are reloaded only when the message matches this exact success text.
					if ("评价成功!".equals(arrival.getMsg())) {
						getShopGrades();
					}
					Toast.makeText(This, arrival.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Switches between the product or booking tab, the introduction tab and the comments tab, with
	 * colours and views to match.
	 */
	private void doTitlecheckChangeListener(MineRadioGroup group, int checkedId) {

		// Every tab change starts at the top.
		scrollView.scrollTo(0, 0);
		// Reads the group's checked id, not checkedId; both callers pass the floating group.
		switch (group.getCheckedRadioButtonId()) {

		// 默认是点餐
		case R.id.float_in_layout_radio_left:
			// The selected tab text turns white and the others turn light blue.
			radio_left.setTextColor(Color.rgb(255, 255, 255));
			radio_mid.setTextColor(Color.rgb(104, 202, 230));
			radio_right.setTextColor(Color.rgb(104, 202, 230));

			radio_in_list_left.setTextColor(Color.rgb(255, 255, 255));
			radio_in_list_mid.setTextColor(Color.rgb(104, 202, 230));
			radio_in_list_right.setTextColor(Color.rgb(104, 202, 230));

			layout_shopping_bag.setVisibility(View.VISIBLE);
			top_bottom_tv_content.setVisibility(View.GONE);
			top_bottom_tv_content2.setVisibility(View.GONE);
			top_bottom_list.setVisibility(View.GONE);
			// Film, theatre and booking modes keep the cart hidden on the left tab.
			switch (action) {
			case 2:
			case 3:
			// 在线预订
			case 102:
				layout_shopping_bag.setVisibility(View.GONE);
				break;
			}

			// Left tab in list modes: category radios reappear only if categories are loaded, and
			// the saved data is written back.
			switch (action) {
			case 2:
			case 3:
			case 7:
			case 101:
			case 105:
				if (list_radiogroupContentBeans != null && list_radiogroupContentBeans.size() > 0) {
					radiogroup_in_layout_content.setVisibility(View.VISIBLE);
					radiogroup_in_list_content.setVisibility(View.VISIBLE);
				}
				layout_iter_bottom.setVisibility(View.GONE);
				// Film mode restores the last schedule list. Theatre mode falls through to the
				// product branch.
				if (action == 2) {
					if (map != null) {
						adapter.setDatas(listDates);
					}
					// 点餐
				} else {
					// Puts back the lists kept from the last category load.
					if (baseListBean.getShopRootType() == 5 || baseListBean.getShopRootType() == 6 || baseListBean.getShopRootType() == 7) {
						adapterLeft.setDatas(listBeansLeft);
						adapterRight.setDatas(listBeansRight);
					} else {
						adapter.setDatas(listBeans);
					}

				}
				break;
			// The booking form replaces the list on the left tab.
			case 102:
				// 在线预定
				layout_iter_bottom.setVisibility(View.GONE);
				layout_iter_online.setVisibility(View.VISIBLE);
				break;
			}
			break;

		// 商家详情
		case R.id.float_in_layout_radio_right:
			radio_right.setTextColor(Color.rgb(255, 255, 255));
			radio_mid.setTextColor(Color.rgb(104, 202, 230));
			radio_left.setTextColor(Color.rgb(104, 202, 230));

			radio_in_list_right.setTextColor(Color.rgb(255, 255, 255));
			radio_in_list_mid.setTextColor(Color.rgb(104, 202, 230));
			radio_in_list_left.setTextColor(Color.rgb(104, 202, 230));

			// Introduction tab: hides the cart and category rows, shows the text and empties the
			// product lists.
			layout_shopping_bag.setVisibility(View.GONE);
			top_bottom_tv_content.setVisibility(View.VISIBLE);

			top_bottom_tv_content2.setVisibility(View.GONE);
			top_bottom_list.setVisibility(View.GONE);

			switch (action) {
			case 2:
			case 3:
			case 7:
			case 101:
			case 105:

				// The lists are only emptied, not cleared; the left tab restores them from the
				// kept data.
				radiogroup_in_layout_content.setVisibility(View.GONE);
				radiogroup_in_list_content.setVisibility(View.GONE);
				layout_iter_bottom.setVisibility(View.VISIBLE);

				if (baseListBean.getShopRootType() == 5 || baseListBean.getShopRootType() == 6 || baseListBean.getShopRootType() == 7) {
					adapterLeft.setDatas(null);
					adapterRight.setDatas(null);
				} else {
					adapter.setDatas(null);
				}
				break;
			// Booking mode hides the form and shows the introduction area.
			case 102:
				layout_iter_bottom.setVisibility(View.VISIBLE);
				layout_iter_online.setVisibility(View.GONE);
				break;
			}

			break;

		// 评论
		case R.id.float_in_layout_radio_mid:
			radio_mid.setTextColor(Color.rgb(255, 255, 255));
			radio_right.setTextColor(Color.rgb(104, 202, 230));
			radio_left.setTextColor(Color.rgb(104, 202, 230));

			radio_in_list_mid.setTextColor(Color.rgb(255, 255, 255));
			radio_in_list_right.setTextColor(Color.rgb(104, 202, 230));
			radio_in_list_left.setTextColor(Color.rgb(104, 202, 230));

			layout_shopping_bag.setVisibility(View.GONE);
			layout_iter_online.setVisibility(View.GONE);
			// Comments load on every visit to this tab; the reply decides whether the list or the
			// empty text shows.
			getShopComments();

			top_bottom_tv_content.setVisibility(View.GONE);

			// 商品分类显示GONE
			radiogroup_in_layout_content.setVisibility(View.GONE);
			radiogroup_in_list_content.setVisibility(View.GONE);
			layout_iter_bottom.setVisibility(View.VISIBLE);

			// The product lists are emptied so that only the comments show under the tabs.
			if (baseListBean.getShopRootType() == 5 || baseListBean.getShopRootType() == 6 || baseListBean.getShopRootType() == 7) {
				adapterLeft.setDatas(null);
				adapterRight.setDatas(null);
			} else {
				adapter.setDatas(null);
			}
			break;
		}
	}

	/**
	 * Builds the share text from the name plus the address and phone when present. For example,
	 * name "A" with only a phone "1" gives "A微店, 联系电话：1, 来源【易城市】。".
	 */
	public String pingShareString() {
		StringBuffer shareText = new StringBuffer();
		shareText.append(baseListBean.getName() + "微店, ");
		if (!isBlank(baseListBean.getAddr())) {
			shareText.append("微店地址：" + baseListBean.getAddr() + ", ");
		}
		if (!isBlank(baseListBean.getPhone())) {
			shareText.append("联系电话：" + baseListBean.getPhone() + ", ");
		}
		shareText.append("来源【易城市】。");
		return shareText.toString();
	}

	/**
	 * 查找布局
	 */
	public void inflaterListRadioGroupDetails() {
		// These views are looked up by id in the activity, not injected, so they exist only after
		// init() runs.
		radiogroup_in_list_title = (MineRadioGroup) findViewById(R.id.float_in_list_radiogroup_title);
		radiogroup_in_list_content = (MineRadioGroup) findViewById(R.id.float_in_list_radiogroup_content);

		radio_in_list_left = (RadioButton) findViewById(R.id.float_in_list_radio_left);
		radio_in_list_mid = (RadioButton) findViewById(R.id.float_in_list_radio_mid);
		radio_in_list_right = (RadioButton) findViewById(R.id.float_in_list_radio_right);

	}

	/**
	 * 查找布局
	 */
	public void inflaterTopDetails() {
		// 图片区域
		top_iv_icon = (ImageView) findViewById(R.id.float_top_iv_icon);
		// 店名
		top_tv_name = (TextView) findViewById(R.id.float_top_tv_title);
		// 营业时间
		top_tv_content2_hours = (TextView) findViewById(R.id.float_top_tv_content_2_orange);
		top_tv_content3_hours = (TextView) findViewById(R.id.float_top_tv_content_3);

		// 好评图标的
		top_btn_good = (ImageView) findViewById(R.id.float_top_btn_good);
		top_btn_soso = (ImageView) findViewById(R.id.float_top_btn_soso);
		top_btn_bad = (ImageView) findViewById(R.id.float_top_btn_bad);
		// 好评数
		txt_good = (TextView) findViewById(R.id.txt_count_good);
		txt_soso = (TextView) findViewById(R.id.txt_count_soso);
		txt_bad = (TextView) findViewById(R.id.txt_count_bad);
		// 积分图标的按钮

		top_btn_integral = (Button) findViewById(R.id.float_top_btn_integral);

		top_btn_hor_1 = (Button) findViewById(R.id.float_top_btn_hor_1);
		top_btn_hor_2_book = (Button) findViewById(R.id.float_top_btn_hor_2);

		phone_layout = (RelativeLayout) findViewById(R.id.float_top_btn_phone);
		addr_layout = (RelativeLayout) findViewById(R.id.float_top_btn_addr);
		hui_layout = (RelativeLayout) findViewById(R.id.float_top_btn_hui);
		ka_layout = (RelativeLayout) findViewById(R.id.float_top_btn_ka);
		phoneInfo = (TextView) findViewById(R.id.float_top_btn_ver_phone);
		addrInfo = (TextView) findViewById(R.id.float_top_btn_ver_addr);
		huiInfo = (TextView) findViewById(R.id.float_top_btn_ver_hui);
		kaInfo = (TextView) findViewById(R.id.float_top_btn_ver_ka);
		phoneBtn = (TextView) findViewById(R.id.float_top_text_phone);
		addrBtn = (TextView) findViewById(R.id.float_top_text_addr);
		huiBtn = (TextView) findViewById(R.id.float_top_text_hui);
		kaBtn = (TextView) findViewById(R.id.float_top_text_ka);
		// 团购数组
		for (int i = 0; i < rIdBtnTuan.length; i++) {
			// Index i of btn_tuan holds the button with id rIdBtnTuan[i].
			btn_tuan.add((Button) findViewById(rIdBtnTuan[i]));
		}

	}

	/**
	 * 查找布局
	 */
	public void inflaterBottomDetails() {
		// The order button, introduction, empty text and comment list are all looked up inside
		// this container.
		layout_iter_bottom = (LinearLayout) findViewById(R.id.layout_iter_bottom);
		top_bottom_btn_order = (Button) layout_iter_bottom.findViewById(R.id.float_bottom_btn_order);
		top_bottom_tv_content = (TextView) layout_iter_bottom.findViewById(R.id.float_bottom_tv_content);
		top_bottom_tv_content2 = (TextView) layout_iter_bottom.findViewById(R.id.float_bottom_tv_content2);
		top_bottom_list = (ListView) layout_iter_bottom.findViewById(R.id.float_bottom_tv_list);
		// The comment adapter is bound to the bottom list here; getShopComments only replaces its
		// data.
		comAdapter = new CommentsAdapter(This, top_bottom_list);
		top_bottom_btn_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// KTV ordering needs a login; the shop bean is passed on.
				if (getUser_2().isLogin()) {
					startActivity(KtvOrderActivity.class, baseListBean);
				} else {
					showAlertDialog("请登录之后再预订", "登录", "取消", new DialogCallback() {
						@Override
						public void callback() {
							startActivity(MineLoginActivity.class);
						}
					});
				}
			}

		});
	}

	/**
	 * Loads the shop's comments and shows either the list or the empty-state text.
	 */
	private void getShopComments() {
		httpPost(PingRequest.getShopComments(baseListBean.getId()), true, new HttpCallback() {
			@Override
			public void callback(String response, boolean onProgress) {

				// An empty or "[]" reply shows the empty text.
				if (response != null && !"[]".equals(response) && !"".equals(response)) {
					JSONArray object = JSONHelper.formatSimpleArray(response);
					// A reply that does not parse as a JSON array also shows the empty text.
					if (object != null) {
						TypeToken<List<CommentsBean>> token1 = new TypeToken<List<CommentsBean>>() {
						};
						List<CommentsBean> commentsBean = httpFormatListNoCorrect(response, token1);
						comAdapter.setDatas(commentsBean);
						// Called after the data is set so that the height helper measures the new
						// rows.
						ListHeight.setListViewHeightBasedOnChildren(top_bottom_list);
						top_bottom_list.setVisibility(View.VISIBLE);
						top_bottom_tv_content2.setVisibility(View.GONE);
					} else {
						top_bottom_list.setVisibility(View.GONE);
						top_bottom_tv_content2.setVisibility(View.VISIBLE);
					}
				} else {
					top_bottom_list.setVisibility(View.GONE);
					top_bottom_tv_content2.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * 查找布局
	 */
	public void inflaterOnlineDetails() {
		// Fills the form's shop name and a starting party size of 2. For a logged-in user it
		// prefills the contact fields and wires the buttons.
		layout_iter_online = (LinearLayout) findViewById(R.id.layout_iter_online_layout);
		online_tv_shopName = (TextView) layout_iter_online.findViewById(R.id.float_online_tv_shopname);
		online_et_name = (EditText) layout_iter_online.findViewById(R.id.float_online_et_name);
		online_radio_man = (RadioButton) layout_iter_online.findViewById(R.id.float_online_radio_man);
		online_radio_lady = (RadioButton) layout_iter_online.findViewById(R.id.float_online_radio_lady);
		online_et_phone = (EditText) layout_iter_online.findViewById(R.id.float_online_et_phone);
		online_btn_time1 = (Button) layout_iter_online.findViewById(R.id.float_online_btn_time_1);
		online_btn_time2 = (Button) layout_iter_online.findViewById(R.id.float_online_btn_time_2);
		online_tv_count = (TextView) layout_iter_online.findViewById(R.id.float_online_tv_count);
		online_btn_less = (Button) layout_iter_online.findViewById(R.id.float_online_btn_less);
		online_btn_plus = (Button) layout_iter_online.findViewById(R.id.float_online_btn_plus);
		online_tv_bagType = (TextView) layout_iter_online.findViewById(R.id.float_online_tv_bagtype);
		online_et_request = (EditText) layout_iter_online.findViewById(R.id.float_online_et_request);
		online_btn_sure = (Button) layout_iter_online.findViewById(R.id.float_online_btn_sure);
		online_tv_shopName.setText(baseListBean.getName());
		online_tv_count.setText("2");

		// 判断是否已经登录
		if (getUser_2().isLogin()) {
			UserBean userBean = getUser_2().getUserBean();
			online_et_name.setText(userBean.getRealName());
			// The phone field is filled from the user bean's getName value.
			online_et_phone.setText(userBean.getName());
			if (userBean.getSex() == 1) {
				online_radio_man.setChecked(true);
			} else {
				online_radio_lady.setChecked(true);
			}
		}
		// Listeners are set once here, during init().
		initOnlineListener();
	}

	/**
	 * Wires party size, date, time, room type and submit for the booking form.
	 */
	public void initOnlineListener() {
		// 人数的减少按钮
		online_btn_less.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count text is always set by code, so it parses; the party size never goes
				// below 1.
				int count = Integer.valueOf(online_tv_count.getText().toString());
				if (count != 1) {
					count--;
					online_tv_count.setText(count + "");
				}
			}
		});

		// 人数的增加按钮
		online_btn_plus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// There is no upper limit on the party size.
				int count = Integer.valueOf(online_tv_count.getText().toString());
				count++;
				online_tv_count.setText(count + "");
			}
		});

		// 选择日期的按钮
		online_btn_time1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToolMethods.showDatedialog(This, online_btn_time1).show();
			}
		});

		// 选择时间的按钮
		online_btn_time2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToolMethods.showTimedialog(This, online_btn_time2).show();
			}
		});

		// 选择包型的按钮
		online_tv_bagType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Room choices; the wheel returns an index into this same array.
				final String[] array_bag = new String[] { "只订包厢", "只订大厅", "先包厢后大厅", "先大厅后包厢" };

				online_popwd = MyPopupWindow.showWheelOne(This, online_tv_bagType, array_bag,
						new Location_1() {

							@Override
							public void where_1(int position) {
								// Clears the error that validation may have set on this field.
								online_tv_bagType.setText(array_bag[position]);
								online_tv_bagType.setError(null);
							}
						});
			}
		});

		online_btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submitting needs a login; guests are offered the login screen.
				if (!getUser_2().isLogin()) {
					showAlertDialog("请登录之后在下单", "登录", "取消", new DialogCallback() {
						@Override
						public void callback() {
							startActivity(MineLoginActivity.class);
						}
					});
				} else {
					// Stops at the first empty field among name, phone and room type, which gets
					// an error mark.
					if (setIsNullError(online_et_name, "") || setIsNullError(online_et_phone, "")
							|| setIsNullError(online_tv_bagType, "")) {
						return;
					}
					String time1 = online_btn_time1.getText().toString().trim();
					String time2 = online_btn_time2.getText().toString().trim();
					// Date and time come from the picker buttons; an empty label means nothing was
					// picked.
					if (time1.length() == 0) {
						showAlertDialog("请选择日期 !");
						return;
					}
					if (time2.length() == 0) {
						showAlertDialog("请选择时间 !");
						return;
					}
					// Joined with a space into one value, for example "date time".
					String eatTime = time1 + " " + time2;
					// "0" means lady and "1" means man; it stays empty if neither is checked.
					String sex = "";
					if (online_radio_lady.isChecked()) {
						sex = "0";
					}
					if (online_radio_man.isChecked()) {
						sex = "1";
					}

					// The item content is a one-element JSON array holding the shop image.
					String content = String.format("[{\"image\":\"%s\" }]", baseListBean.getImage());
					// Builds the base order for type "8" for the current user, then adds the
					// booking and shop fields below.
					Map<String, String> map = PingRequest.getputUserOrder("8", getUser_2(), content,
							online_et_name.getText().toString(), online_et_phone.getText().toString());

					map.put("eatKtvTime", eatTime);
					map.put("eatPersonCount", online_tv_count.getText().toString());
					map.put("eatRoom", online_tv_bagType.getText().toString());
					map.put("mark", online_et_request.getText().toString());

					map.put("sex", sex);
					map.put("shopId", baseListBean.getId());
					map.put("shopPhone", baseListBean.getPhone());
					map.put("shopName", baseListBean.getName());
					map.put("shopAddr", baseListBean.getAddr());
					map.put("transactionType", "2");
					// 提交订单
					httpPost(map, true, new HttpCallback() {

						@Override
						public void callback(String response, boolean onProgress) {
							if (response != null && !"[]".equals(response)) {
								ConnBackBean bean = httpFormat(response, ConnBackBean.class);
								// Code 1 means accepted; confirming the dialog closes the screen.
								// Any other code shows the server message.
								if (bean.getCode() == 1) {
									// 提交成功
									showAlertDialog("您的预定已成功提交到了商家,请等待商家和您联系", new DialogCallback() {
										@Override
										public void callback() {
											finish();
										}
									});

								} else {
									showAlertDialog(bean.getMsg());
								}
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Any touch-down outside child views closes the open info popup.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			closeTicketInfo(This);
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 此广播用于在购物车中清空物品后,对界面进行更新
	 */
	class ReceiverClearOrder extends BroadcastReceiver {

		/**
		 * Handles the two cart actions registered in onCreate.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 清空数据Map
			if (intent.getAction().equals("BROAD_ORDER_CLEAR")) {
				// Clearing empties the cart and hides the badge without touching the lists.
				map_selectedDatas.clear();
				tv_shopping_bag.setVisibility(View.GONE);
			} else if (intent.getAction().equals("BROAD_ORDER_DELETE")) {
				// A delete broadcast carries the changed item under "BEAN" and goes through the
				// same cart update as a buy result.
				onActivityResult(Consts.for_request_number, Consts.for_result_number, intent);
			}
		}
	}

	/**
	 * Unregisters the receiver registered in onCreate.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * A reload request finishes this instance and starts a new one with the same intent, so the
	 * screen rebuilds from the new extras.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String addition = intent.getStringExtra("ADDITION");
		if ("args_single_task_reload".equals(addition)) {
			this.finish();
			this.startActivity(intent);
		}
	}
}
