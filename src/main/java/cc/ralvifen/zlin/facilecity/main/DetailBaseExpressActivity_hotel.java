/*
 * Shows a hotel's detail page. It reads a BaseListBean from the launching intent, fills a header
 * with the shop's details, and loads its rooms into a JourneyHotelDetaillAdapter. The list carries
 * three header views: shop details, a tab strip, and an intro/comment panel. A second copy of the
 * tab strip floats over the list once the top header scrolls away, and listeners keep both strips'
 * selection and colours in step. baseListBean and the inflated header views are read by onCreate's
 * adapter line, onLoad and every click listener, so init must already have run for them to be
 * non-null.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.adapter.JourneyHotelDetaillAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.ItemBean;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.bean.RadioGroupContentBean;
import cc.ralvifen.zlin.facilecity.bean.ScheduleBean;
import cc.ralvifen.zlin.facilecity.bean.ShopGrades;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.custom.MineRadioGroup;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

import zlin.base.DialogCallback;
import zlin.base.RootActivity;
import zlin.base.RootAdapter;

public class DetailBaseExpressActivity_hotel extends SectActivity implements AbsListView.OnScrollListener{
	/**
	 * Shop record taken from the intent's "BEAN" extra in init; nearly every handler and request
	 * reads its id, name and contact fields.
	 */
	private BaseListBean baseListBean;
	private RootAdapter<BaseDetailsBean> adapter;
	/**
	 * Value of the intent's "ACTION" extra (0 when absent), sent as text with the add-collection
	 * request.
	 */
	private int action;
	/**
	 * Rooms from the last successful room request after priceless entries are dropped; the left
	 * tab puts this list back into the adapter.
	 */
	private List<BaseDetailsBean> list_currentCates;
	/**
	 * Floating copy of the tab strip, laid over the list and shown only while the list is scrolled
	 * past its first row.
	 */
	@ViewInject(id = R.id.float_in_layout_root)
	LinearLayout layout_header_in_layout;
	/**
	 * Tab strip added as the second list header; it scrolls with the content and mirrors the
	 * floating strip.
	 */
	private LinearLayout layout_header_in_list;
	private LinearLayout layout_iter_top;
	/**
	 * First child of the bottom header; hidden on the rooms tab and shown on the intro and comment
	 * tabs.
	 */
	private LinearLayout layout_iter_bottom;
	@ViewInject(id = R.id.float_in_layout_radiogroup_title)
	MineRadioGroup radiogroup_in_layout_title;
	@ViewInject(id = R.id.float_in_layout_radiogroup_content)
	MineRadioGroup radiogroup_in_layout_content;
	MineRadioGroup radiogroup_in_list_title;
	MineRadioGroup radiogroup_in_list_content;
	@ViewInject(id = R.id.float_in_layout_radio_left)
	RadioButton radio_left;
	@ViewInject(id = R.id.float_in_layout_radio_right)
	RadioButton radio_right;
	@ViewInject(id = R.id.float_in_layout_radio_mid)
	RadioButton radio_mid;
	RadioButton radio_in_list_left;
	RadioButton radio_in_list_right;
	RadioButton radio_in_list_mid;
	private ImageView top_iv_icon;
	private TextView top_tv_name;
	private TextView top_tv_content1;
	private TextView top_tv_content2_hours;
	private TextView top_tv_content3;
	private TextView top_tv_sub1;
	private Button top_btn_integral;
	private Button top_btn_hor_1;
	private Button top_btn_hor_2_book;
	private RelativeLayout ka_layout;
	private TextView phoneBtn;
	private TextView phoneInfo;
	private TextView huiBtn;
	private TextView huiInfo;
	private TextView addrBtn;
	private TextView addrInfo;
	private RelativeLayout hui_layout;
	private RelativeLayout addr_layout;
	private RelativeLayout phone_layout;
	private ImageView top_btn_good;
	private ImageView top_btn_soso;
	private ImageView top_btn_bad;
	private TextView txt_good;
	private TextView txt_soso;
	private TextView txt_bad;

	private Button top_bottom_btn_order;
	private TextView top_bottom_tv_content;
	private TextView top_bottom_tv_content2;
	private ListView top_bottom_list;
	@ViewInject(id = R.id.details_layout_shopping_bag,click="btnClick")
	LinearLayout layout_shopping_bag;
	List<ScheduleBean> sche = null;
	List<BaseDetailsBean> dule1 = null;
	List<ItemBean> item1 = null;
    private IWXAPI api;
	private EditText et_search;
	/**
	 * Set when the share button is pressed, so onActivityResult only forwards results to the
	 * sharing sign-on handler after a share was started.
	 */
	private boolean isShared = false;
	Map<String, List<BaseDetailsBean>> map;
	@ViewInject(id = R.id.base_list,itemClick="itemClick")
    ListView lv_conn;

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
		// Starts the push agent and push manager before any view work, using the application
		// context for the manager.
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.details_sect_float_header_hotel);
	    // Creates the messaging API handle and registers the same app id it was built with.
	    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
	     api.registerApp("YOUR_WECHAT_APP_ID");
	     lv_conn.setVisibility(View.VISIBLE);
	     // The activity is its own scroll listener so onScroll can toggle the floating tab strip.
	     lv_conn.setOnScrollListener(this);
	     // Dereferences baseListBean, so the bean from init must already be set here or this
	     // throws.
	     adapter = new JourneyHotelDetaillAdapter(This, lv_conn, this, baseListBean.getName(), baseListBean.getId(), baseListBean.getCtripHotelShopId(),"");
     }

	@Override
	protected void initialHeader(Button back, Button title, Button right,LinearLayout relative,TextView city, ImageView search,int searchType) {
		super.initialHeader(back, title, right,relative,city,search,searchType);
	    title.setText("商家详情");
	    right.setVisibility(View.VISIBLE);
		right.setText("分享");
		// Marks isShared before sharing so the sign-on result that comes back later is routed in
		// onActivityResult.
		right.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					isShared = true;
					fenxiang(baseListBean, pingShareString());					
				}
		});
	}

	@Override
	public void init() {
		super.init();
		// Reads both extras first, because the header inflaters and their listeners rely on
		// baseListBean.
		action = getIntent().getIntExtra("ACTION", 0);
		baseListBean = (BaseListBean) getIntent().getSerializableExtra("BEAN");
		// Header order matters: itemClick subtracts 3 to turn list positions into adapter
		// positions.
		lv_conn.addHeaderView(inflaterTopDetails());
		lv_conn.addHeaderView(inflaterListRadioGroupDetails());
		lv_conn.addHeaderView(inflaterBottomDetails());
		// Both content radio groups start hidden; nothing in this screen shows them again.
		radiogroup_in_layout_content.setVisibility(View.GONE);
		radiogroup_in_list_content.setVisibility(View.GONE);
	}
	@Override
	public void initListener() {
		super.initListener();
		radiogroup_in_layout_title
				.setOnCheckedChangeListener(new MineRadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(MineRadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.float_in_layout_radio_left:
							radiogroup_in_list_title
									.check(R.id.float_in_list_radio_left);
							break;
						case R.id.float_in_layout_radio_right:
							radiogroup_in_list_title
									.check(R.id.float_in_list_radio_right);
							break;
						case R.id.float_in_layout_radio_mid:
							radiogroup_in_list_title
									.check(R.id.float_in_list_radio_mid);
							break;
						}
						doTitlecheckChangeListener(group, checkedId);
					}
				});
		radiogroup_in_list_title
				.setOnCheckedChangeListener(new MineRadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(MineRadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.float_in_list_radio_left:
							radiogroup_in_layout_title
									.check(R.id.float_in_layout_radio_left);
							doTitlecheckChangeListener(
									radiogroup_in_layout_title,
									R.id.float_in_layout_radio_left);
							break;
						case R.id.float_in_list_radio_right:
							radiogroup_in_layout_title
									.check(R.id.float_in_layout_radio_right);
							doTitlecheckChangeListener(
									radiogroup_in_layout_title,
									R.id.float_in_layout_radio_right);
							break;
						case R.id.float_in_list_radio_mid:
							radiogroup_in_layout_title
									.check(R.id.float_in_layout_radio_mid);
							doTitlecheckChangeListener(
									radiogroup_in_layout_title,
									R.id.float_in_layout_radio_mid);
							break;
						}
					}
				});

		// 上半部分button
		top_btn_hor_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTicketInfo_zhaopin(This, baseListBean.getRecruitment());
			}
		});
		// Good rating sends grade "0"; logged-out users post as user id "0" with the anonymous
		// display name.
		top_btn_good.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!getUser_2().isLogin()){
					addComments("0", "匿名用户", "0", null);
				}else{
					addComments(getUser_2().getUserBean().getId(), getUser_2().getUserBean().getRealName(), "0", null);
				}
			}
		});
		// Average rating sends grade "1" with the same logged-in/anonymous split as the good
		// button.
		top_btn_soso.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!getUser_2().isLogin()){
					addComments("0", "匿名用户", "1", null);
				}else{
					addComments(getUser_2().getUserBean().getId(), getUser_2().getUserBean().getRealName(), "1", null);
				}
			}
		});
		// Bad rating first opens a dialog for a reason; the grade "2" request is sent only from
		// its confirm button.
		top_btn_bad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editImageInfo();
			}
		});

		// Saving the shop needs a session. Logged-out users get a prompt whose confirm opens the
		// login screen; otherwise the session id, user id, shop id, name and action are posted and
		// the reply is shown as an alert.
		top_btn_hor_2_book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!getUser_2().isLogin()){
					showAlertDialog("请登录之后再收藏", "登录", "取消", new DialogCallback() {
						public void callback() {
							startActivity(MineLoginActivity.class);
						}
					});
				}else{
					UserBean user = getUser_2().getUserBean();
					httpPost(PingRequest.getaddCollect(user.getSessionId(), user.getId(), baseListBean.getId(), null,
							null, baseListBean.getName(), action+""), true, new HttpCallback() {
						@Override
						public void callback(String infos, boolean isJson) {
							showConnMsgAlert(infos, false);
						}
					});
				}
			}
		});
		top_btn_integral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTicketInfo_corn(This,"","","    分享到微信朋友圈送20积分，每被点击一次加1积分，满500积分请至积分管理（我的易城）兑换话费。","");
			}
		});
		phoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						sendTel(baseListBean.getPhone());
			}
		});
		// Shows the discount HTML as plain text, converted the same way onLoad fills the discount
		// row.
		huiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = convertStr(Html.fromHtml(baseListBean.getDiscountInfo()).toString());
				showTicketInfo(This,str);
			}
		});
		addrBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Parsing both coordinates is only a check: a null or non-numeric value throws,
				// which is caught so the user sees a message instead of a map with no location.
				try {
					Double.parseDouble(baseListBean.getLatitude());
					Double.parseDouble(baseListBean.getLongitude());
				} catch (Exception e) {
					showText("缺少商家位置信息,无法定位地图 !");
					return;
				}
				// The coordinates are passed on as the original strings, not the parsed doubles.
				Intent intent = new Intent(This, BaiDuMapActivity.class);
				intent.putExtra("weidu", baseListBean.getLatitude());
				intent.putExtra("jingdu", baseListBean.getLongitude());
				intent.putExtra("shopName", baseListBean.getName());
				startActivity(intent);
			}
		});
	}
	//编辑图片信息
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
					// An empty reason is sent as null rather than an empty string; for example, a
					// blank field posts grade "2" with badReason null.
					if(!"".equals(et_search.getText().toString())){
						badStr = et_search.getText().toString();
					}
					if(!getUser_2().isLogin()){
						addComments("0", "匿名用户", "2", badStr);
					}else{
						addComments(getUser_2().getUserBean().getId(), getUser_2().getUserBean().getRealName(), "2", badStr);
					}
				}
			});
					
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			              @Override
			              public void onClick(DialogInterface dialog, int which) {
			              }
			});
			dialog.show();
		}
		
		/**
		 * Posts one rating for this shop, with grade "0", "1" or "2" and an optional reason. The
		 * reply is parsed into a MessageBean and its message is toasted.
		 */
		private void addComments(String userId, String userName, String grade, String badReason){
			httpPost(PingRequest.addComments(userId, baseListBean.getId(), baseListBean.getName(), "0",userName, grade, badReason, null, "0"),
					true, new RootActivity.HttpCallback() {
						@Override
						public void callback(String infos, boolean isJson) {
							// A null reply or the literal "[]" counts as no data, so nothing is
							// parsed or shown.
							if(null != infos && !"[]".equals(infos)){
								JSONObject object = JSONHelper.formatSimpleObject(infos);
								MessageBean arrival = httpFormat(object.toString(), MessageBean.class);
								// Only the exact success message triggers a refresh of the grade
								// counts, so the three counters change only after a rating is
								// accepted.
								if("评价成功!".equals(arrival.getMsg())){
									getShopGrades();
								}
								Toast.makeText(This, arrival.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
			});
		}
		/**
		 * Fetches this shop's good, average and bad totals and writes them into the three count
		 * labels; an empty reply leaves the labels unchanged.
		 */
		private void getShopGrades(){
			httpPost(PingRequest.getShopGrades(baseListBean.getId()),
					true, new RootActivity.HttpCallback() {
						@Override
						public void callback(String infos, boolean isJson) {
							if(null != infos && !"[]".equals(infos)){
								ShopGrades shopGrades = httpFormat(infos, ShopGrades.class);
								txt_good.setText(shopGrades.getGoodNum()+"");
								txt_soso.setText(shopGrades.getCommonNum()+"");
								txt_bad.setText(shopGrades.getBadNum()+"");
							}
						}
			});
		}
	@Override
	public void onLoad() {
		// Without an image URL, the icon keeps whatever the layout gives it and no load is
		// started.
		if(null != baseListBean.getImage()){
			imageLoad(top_iv_icon,baseListBean.getImage(),BitmapFactory.decodeResource(getResources(), R.drawable.list_cell_film_image));
		}
		top_tv_name.setText(baseListBean.getName());
		top_tv_content1.setText("营业时间: ");
		setHours(baseListBean.getHours(),top_tv_content2_hours,top_tv_content3);
		getShopGrades();
		
		if(isBlank(baseListBean.getPhone())){
			phone_layout.setVisibility(View.GONE);
		}else{
			phoneInfo.setText(baseListBean.getPhone());
		}
		if(isBlank(baseListBean.getDiscountInfo())){
			hui_layout.setVisibility(View.GONE);
		}else{
			String str = convertStr(Html.fromHtml(baseListBean.getDiscountInfo()).toString());
			huiInfo.setText(str);
		}
		Log.d("test", "baseListBean.getAddr():"+baseListBean.getAddr());
		if(isBlank(baseListBean.getAddr())){
			addr_layout.setVisibility(View.GONE);
		}else{
			addrInfo.setText(baseListBean.getAddr());
		}
		// The intro text prefers getIntroduce. It falls back to getDiscription only when that is
		// non-null, and stays empty if both are missing.
		String str = "";
		if(!isBlank(baseListBean.getIntroduce())){
			str = convertStr(Html.fromHtml(baseListBean.getIntroduce()).toString());
		}else if (baseListBean.getDiscription() != null) {
			str = convertStr(Html.fromHtml(baseListBean.getDiscription()).toString());
		}
		top_bottom_tv_content.setText(str);
		layout_shopping_bag.setVisibility(View.GONE);
		
		top_btn_hor_1.setVisibility(View.VISIBLE);
		if(baseListBean.getRecruitment() != null){
			top_btn_hor_1.setText("本店招聘");
		}
		// Tab labels are rooms, intro and reviews, but setRadioGroupTitleText hides the middle
		// slot whatever text it gets.
		setRadioGroupTitleText("套房", "介绍", "评论");
		onLoadList(PingRequest.getHotelDetail(baseListBean.getCtripHotelShopId()),null);
		// The intro/comment panel starts hidden because the list opens on the rooms tab.
		layout_iter_bottom.setVisibility(View.GONE);
		top_tv_sub1.setVisibility(View.VISIBLE);
		setStar(baseListBean.getWineshopLevel(),top_tv_sub1);
	}
	
	private void onLoadList(Map<String, String> params, RadioGroupContentBean content) {
		// Reads the room array from the reply object. A missing array returns early and keeps the
		// previous list and adapter contents.
		httpPost(params, false, new HttpCallback() {
			public void callback(String infos, boolean isJson) {
				if(null != infos && !"[]".equals(infos)){
					TypeToken<List<BaseDetailsBean>> token = new TypeToken<List<BaseDetailsBean>>() {};
					JSONObject jsonObject = JSONHelper.formatSimpleObject(infos);
					JSONArray array = jsonObject.optJSONArray("resultCtripGuestRoomVos");
					if (array == null) {
						return;
					}
					list_currentCates = httpFormatList(array.toString(),token);
					wirteToList(list_currentCates);
				}
			}
		});
	}
	/**
	 * Sets the same labels on both strips so they always read alike. A null or empty left or right
	 * label hides that button in both strips, while the middle button is hidden in both whatever
	 * is passed.
	 */
	public void setRadioGroupTitleText(String left, String right, String mir) {
		radio_left.setText(left);
		radio_right.setText(right);
		radio_mid.setText(mir);
		radio_in_list_left.setText(left);
		radio_in_list_right.setText(right);
		radio_in_list_mid.setText(mir);
		if (left == null || left.length() == 0) {
			radio_left.setVisibility(View.GONE);
			radio_in_list_left.setVisibility(View.GONE);
		}
		if (right == null || right.length() == 0) {
			radio_right.setVisibility(View.GONE);
			radio_in_list_right.setVisibility(View.GONE);
		}
			radio_in_list_mid.setVisibility(View.GONE);
			radio_mid.setVisibility(View.GONE);
	}
	public void configAdapter(Map<String, String> map){
		// Both pull directions share the same request map. Each response is parsed into a
		// BaseDetailsBean list by the listeners below.
		adapter.configPullDownParams(map, "pageNo", 1, 10);
		adapter.configPullUpParams(map);
		adapter.setOnPullDownListener(new RootAdapter.PullDownListener<BaseDetailsBean>() {
			@Override
			public List<BaseDetailsBean> update(String json) {
				TypeToken<List<BaseDetailsBean>> token = new TypeToken<List<BaseDetailsBean>>() {};
				return httpFormatList(json, token);
			}
		});
		adapter.setOnPullUpListener(new RootAdapter.PullUpListener<BaseDetailsBean>() {
			@Override
			public List<BaseDetailsBean> update(String json) {
				TypeToken<List<BaseDetailsBean>> token = new TypeToken<List<BaseDetailsBean>>() {};
				return httpFormatList(json, token);
			}
		});
	}
	/**
	 * Drops rooms with no pre-tax amount, then hands the same list to the adapter. The list is
	 * changed in place, so list_currentCates holds the filtered rooms.
	 */
	private void wirteToList(List<BaseDetailsBean> fooddetailBeans){
		// Walks backward so a removal never shifts an index not yet visited. For sizes 3 with
		// index 1 null, it checks 2, removes 1, then checks the old 0, which is still at 0.
		for (int i = fooddetailBeans.size()-1 ; i>=0; i--) {
			if(fooddetailBeans.get(i).getAmountBeforeTax() == null){
				fooddetailBeans.remove(i);
			}
		}
		adapter.setDatas(fooddetailBeans);
	}
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first three positions are the headers added in init, so list position 5 becomes room
		// 2. Header taps go negative and are ignored.
		position -= 3;
		if(position >= 0){
		((JourneyHotelDetaillAdapter)adapter).setSelectedItem(position);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only after a share started here, and only when the sharing
		// controller has a sign-on handler for this request code.
		if(isShared){
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index 0 is the top details header. Once any later row is first, that header has scrolled
		// off and the floating strip appears. INVISIBLE rather than GONE keeps its space in the
		// layout.
		if(firstVisibleItem>0){
			layout_header_in_layout.setVisibility(View.VISIBLE);
		}else{
			layout_header_in_layout.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Switches on the group's checked id, not the checkedId argument, so callers must pass the
	 * floating group for a case to match.
	 */
	private void doTitlecheckChangeListener(MineRadioGroup group,
			int checkedId) {
		// The checked tab turns white in both strips and the other two turn blue. Rooms restores
		// list_currentCates and hides the panel. Intro and reviews both empty the list and show
		// the panel, and only intro shows its text.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.float_in_layout_radio_left:
			layout_iter_bottom.setVisibility(View.GONE);
			adapter.setDatas(list_currentCates);
			radio_left.setTextColor(Color.rgb(255, 255, 255));
			radio_mid.setTextColor(Color.rgb(104, 202, 230));
			radio_right.setTextColor(Color.rgb(104, 202, 230));
			radio_in_list_left.setTextColor(Color.rgb(255, 255, 255));
			radio_in_list_mid.setTextColor(Color.rgb(104, 202, 230));
			radio_in_list_right.setTextColor(Color.rgb(104, 202, 230));
			break;
		case R.id.float_in_layout_radio_right:
			radio_right.setTextColor(Color.rgb(255, 255, 255));
			radio_mid.setTextColor(Color.rgb(104, 202, 230));
			radio_left.setTextColor(Color.rgb(104, 202, 230));
			radio_in_list_right.setTextColor(Color.rgb(255, 255, 255));
			radio_in_list_mid.setTextColor(Color.rgb(104, 202, 230));
			radio_in_list_left.setTextColor(Color.rgb(104, 202, 230));
			top_bottom_tv_content.setVisibility(View.VISIBLE);
			layout_iter_bottom.setVisibility(View.VISIBLE);
			adapter.setDatas(null);
			break;
		case R.id.float_in_layout_radio_mid:
			// 评价
			radio_mid.setTextColor(Color.rgb(255, 255, 255));
			radio_right.setTextColor(Color.rgb(104, 202, 230));
			radio_left.setTextColor(Color.rgb(104, 202, 230));
			radio_in_list_mid.setTextColor(Color.rgb(255, 255, 255));
			radio_in_list_right.setTextColor(Color.rgb(104, 202, 230));
			radio_in_list_left.setTextColor(Color.rgb(104, 202, 230));
			top_bottom_tv_content.setVisibility(View.GONE);
			layout_iter_bottom.setVisibility(View.VISIBLE);
			adapter.setDatas(null);
			break;
		}
	}
	/**
	 * Builds the share caption from the name, plus address and phone only when non-blank. For
	 * example, name "A", blank address and phone "123" give "A微店, 联系电话：123, 来源【易城市】。".
	 */
	public String pingShareString() {
		StringBuffer shareText = new StringBuffer();
		shareText.append(baseListBean.getName() + "微店, ");
		if(!isBlank(baseListBean.getAddr())){
		shareText.append("微店地址：" + baseListBean.getAddr() + ", ");
		}
		if(!isBlank(baseListBean.getPhone())){
		shareText.append("联系电话：" + baseListBean.getPhone() + ", ");
		}
		shareText.append("来源【易城市】。");
		return shareText.toString();
	}
	/**
	 * Inflates the in-list tab strip and keeps its groups and buttons in fields. It must run
	 * before setRadioGroupTitleText or the tab listeners use them.
	 */
	public LinearLayout inflaterListRadioGroupDetails() {
		layout_header_in_list = (LinearLayout) mInflate(R.layout.details_sect_float_in_list);
		radiogroup_in_list_title = (MineRadioGroup) layout_header_in_list
				.findViewById(R.id.float_in_list_radiogroup_title);
		radiogroup_in_list_content = (MineRadioGroup) layout_header_in_list
				.findViewById(R.id.float_in_list_radiogroup_content);
		radio_in_list_left = (RadioButton) layout_header_in_list
				.findViewById(R.id.float_in_list_radio_left);
		radio_in_list_mid = (RadioButton) layout_header_in_list
				.findViewById(R.id.float_in_list_radio_mid);
		radio_in_list_right = (RadioButton) layout_header_in_list
				.findViewById(R.id.float_in_list_radio_right);
		return layout_header_in_list;
	}

	/**
	 * Inflates the top header and caches every view that onLoad and initListener write to or
	 * attach listeners to.
	 */
	public LinearLayout inflaterTopDetails(){
	    layout_iter_top = (LinearLayout) mInflate(R.layout.details_sect_float_header);
	    top_iv_icon = (ImageView) layout_iter_top.findViewById(R.id.float_top_iv_icon);
		top_tv_name = (TextView) layout_iter_top.findViewById(R.id.float_top_tv_title);
		top_tv_content1 = (TextView) layout_iter_top.findViewById(R.id.float_top_tv_content1);
		top_tv_content2_hours = (TextView) layout_iter_top.findViewById(R.id.float_top_tv_content_2_orange);
		top_tv_content3 = (TextView) layout_iter_top.findViewById(R.id.float_top_tv_content_3);
		top_tv_sub1 = (TextView) layout_iter_top.findViewById(R.id.float_top_tv_sub_1);
		top_btn_integral = (Button) layout_iter_top.findViewById(R.id.float_top_btn_integral);
		top_btn_hor_1 = (Button) layout_iter_top.findViewById(R.id.float_top_btn_hor_1);
		top_btn_hor_2_book = (Button) layout_iter_top.findViewById(R.id.float_top_btn_hor_2);
		top_btn_good = (ImageView) layout_iter_top.findViewById(R.id.float_top_btn_good);
		top_btn_soso = (ImageView) layout_iter_top.findViewById(R.id.float_top_btn_soso);
		top_btn_bad = (ImageView) layout_iter_top.findViewById(R.id.float_top_btn_bad);
		txt_good = (TextView) layout_iter_top.findViewById(R.id.txt_count_good);
		txt_soso = (TextView) layout_iter_top.findViewById(R.id.txt_count_soso);
		txt_bad = (TextView) layout_iter_top.findViewById(R.id.txt_count_bad);
		phone_layout = (RelativeLayout) layout_iter_top.findViewById(R.id.float_top_btn_phone);
		addr_layout = (RelativeLayout) layout_iter_top.findViewById(R.id.float_top_btn_addr);
		hui_layout = (RelativeLayout) layout_iter_top.findViewById(R.id.float_top_btn_hui);
		phoneInfo = (TextView) layout_iter_top.findViewById(R.id.float_top_btn_ver_phone);
		addrInfo = (TextView) layout_iter_top.findViewById(R.id.float_top_btn_ver_addr);
		huiInfo = (TextView) layout_iter_top.findViewById(R.id.float_top_btn_ver_hui);
		phoneBtn = (TextView) layout_iter_top.findViewById(R.id.float_top_text_phone);
		addrBtn = (TextView) layout_iter_top.findViewById(R.id.float_top_text_addr);
		huiBtn = (TextView) layout_iter_top.findViewById(R.id.float_top_text_hui);
		ka_layout = (RelativeLayout) layout_iter_top.findViewById(R.id.float_top_btn_ka );
		// The card row is always hidden on this screen.
		ka_layout.setVisibility(View.GONE);
        return layout_iter_top;
	}
	/**
	 * Returns the outer container as the list header but keeps its first child as
	 * layout_iter_bottom. Tabs can then hide the panel's content while the container stays in the
	 * list.
	 */
	public LinearLayout inflaterBottomDetails(){
		LinearLayout layout_iter_bottom_container = (LinearLayout) mInflate(R.layout.details_sect_float_bottom);
		layout_iter_bottom = (LinearLayout) layout_iter_bottom_container.getChildAt(0);
		top_bottom_btn_order = (Button) layout_iter_bottom
				.findViewById(R.id.float_bottom_btn_order);
		top_bottom_tv_content = (TextView) layout_iter_bottom
				.findViewById(R.id.float_bottom_tv_content);
		top_bottom_tv_content2 = (TextView) layout_iter_bottom
				.findViewById(R.id.float_bottom_tv_content2);
		top_bottom_list = (ListView) layout_iter_bottom
				.findViewById(R.id.float_bottom_tv_list);
		// The secondary text and the nested list in the panel are never used here, so they start
		// hidden.
		top_bottom_tv_content2.setVisibility(View.GONE);
		top_bottom_list.setVisibility(View.GONE);
		top_bottom_btn_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Booking opens the order screen with this shop's bean only for logged-in users.
				// Others get a login prompt, just as with saving.
				if(getUser_2().isLogin()){
					startActivity(KtvOrderActivity.class,baseListBean);
				}else{
					showAlertDialog("请登录之后再预订", "登录", "取消", new DialogCallback() {
						public void callback() {
							startActivity(MineLoginActivity.class);
						}
					});
				   
				}
				
			}
		});
		return layout_iter_bottom_container;
	}
    @Override
	public boolean onTouchEvent(MotionEvent event) {
    	switch (event.getAction()) {
		// Any touch-down that reaches the activity closes an open info popup. The event is still
		// passed to the superclass.
		case MotionEvent.ACTION_DOWN:
		     closeTicketInfo(This);
			break;
		default:
			break;
		}   	
		return super.onTouchEvent(event);
	}
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    @Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// A new intent marked with ADDITION "args_single_task_reload" finishes this instance and
    	// starts a new one from that intent, so the page is rebuilt from its new extras.
    	if("args_single_task_reload".equals(intent.getStringExtra("ADDITION"))){
			this.finish();
			startActivity(intent);
		}
    	
    }
}
