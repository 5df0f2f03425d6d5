/*
 * Shows the beans passed in the "BEANS" intent extra as one order, with a list header and a footer
 * that holds the total, a note field, a freight picker and confirm and cancel buttons. init copies
 * the beans into list_beans and keeps a shop id. onLoad sums the goods total and decides whether
 * postage is free. If not, it fetches the shop's delivery types into the spinner, whose selection
 * updates the shown total and the postage fields of the first bean. onLoad and initListener use
 * footer views that addHeaderAndFooter assigns in onCreate, so that method must run first.
 * Confirming needs a logged-in user and at least one bean, then passes the beans and the note on;
 * a long press deletes a bean after a prompt.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.R;
import cc.ralvifen.zlin.facilecity.adapter.CateDetailCarAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.DeliveryType;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

import zlin.base.DialogCallback;
import zlin.base.RootActivity;

/**
 * 产品拼单pager
 */
public class CateDetailCarActivity extends SectActivity {

	/**
	 * Delivery types from the last freight response, index-aligned with the spinner entries so a
	 * selected position maps back to its type.
	 */
	private List<DeliveryType> deliveryTypes = new ArrayList<DeliveryType>();
	//各组产品列表
	@ViewInject(id = R.id.conn_list) ListView lv_conn;
	//确定,取消,全部金额,note,邮费
	private TextView tv_addall;
	/**
	 * Set in init to the shop id of the last bean read, and used as the key of the freight
	 * request.
	 */
	private String shopId;
	private EditText et_note;
	private ImageButton ibtn_srue,ibtn_cancell;
	private LinearLayout freightLayout;
	private Spinner freight;
	private TextView freightMoney;
	
	private TextView text;
	private CateDetailCarAdapter adapter;

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so the analytics session covers the time this screen
		// is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	// 启动应用，加载数据
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 友盟推送
		PushAgent.getInstance(this).onAppStart();
		// 个推
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.cate_detail_car_layout);

		// Builds the header and footer and assigns the footer views before any handler that reads
		// them.
		addHeaderAndFooter(lv_conn);
		adapter = new CateDetailCarAdapter(this, lv_conn);
		// The adapter is given this activity's own list, and the long-press handler calls
		// notifyDataSetChanged after removing from that list.
		adapter.setDatas(list_beans);
	}

	@Override
	protected void initialHeader(Button back, Button title,
			Button right, LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("配送订单");
	}

	private List<BaseDetailsBean> list_beans = new ArrayList<BaseDetailsBean>();

	public void init() {
		super.init();// 基类初始化
		// The extra is an Object array, the form List.toArray produces, which matches what the
		// confirm handler sends on; each element is cast back to a bean.
		Object[] objs = (Object[]) getIntent().getSerializableExtra("BEANS");
		for(Object obj : objs){
			list_beans.add((BaseDetailsBean)obj);
			shopId = ((BaseDetailsBean)obj).getShopId();
		}
	}
	
	//是否包邮
	private int postFree = 1;
	//商品总金额
	private double allmonery = 0;
	
	//加载数据
	public void onLoad() {
		//判断是否包邮
		allmonery=0;
		// Both totals are reset, so calling onLoad again after a deletion recomputes from the
		// current list rather than adding to old values.
		postFree = 1;
		// postFree stays 1 only while every bean reports 1; once a bean gives another value, later
		// beans are not read. For example, prices "12.5" with count 2 and "3" with count 1, with
		// postFree 1 then 0, give a total of 28.0 and paid postage.
		for(BaseDetailsBean bean : list_beans){
			// Each line is price times count in BigDecimal, built from the trimmed price string; a
			// price that is not a decimal number makes the constructor throw
			// NumberFormatException.
			allmonery = BigDecimal.valueOf(allmonery).add(new BigDecimal(bean.getPrice().trim()).multiply(BigDecimal.valueOf(bean.getCarCount()))).doubleValue();
			if(postFree==1){
				postFree = bean.getPostFree();
			}
		}
		tv_addall.setText(new StringBuilder().append(allmonery).append("元"));
		if(postFree == 1){
			//包邮
			//设置信息
			if(list_beans.size()>0){
				// The order's delivery choice lives on the first bean only: id 0 and postage 0
				// mean free shipping. An empty list skips this and still shows free postage with a
				// total of 0.
				list_beans.get(0).setDeliveryTypeId(0L);
				list_beans.get(0).setPostPay(0.00);
			}
			freight.setVisibility(View.GONE);
			freightMoney.setText("包邮");
		}else{
			//不包邮  获取配送方式
			onLoad_freight();
		}
	}

	/**
	 * 添加header和footer
	 */
	public void addHeaderAndFooter(ListView lv_conn) {
		//添加header--订单
		LinearLayout header = new LinearLayout(this);
		header.setBackgroundColor(Color.WHITE);
		header.setPadding(10, 10, 0, 5);
		text  = new TextView(this);
		text.setText("订单--长按可删除:");
		text.setTextColor(getResources().getColor(R.color.balck));
		header.addView(text);
		lv_conn.addHeaderView(header);
		
		//添加footer
		LinearLayout footer = (LinearLayout) mInflate(R.layout.cate_detail_car_footer);
		// 布局实例化
		ibtn_srue = (ImageButton) footer.findViewById(R.id.cate_detail_car_ibtn_srue);
		ibtn_cancell = (ImageButton) footer.findViewById(R.id.cate_detail_car_ibtn_cancell);
		tv_addall = (TextView) footer.findViewById(R.id.cate_detail_car_tv_addall);
		et_note = (EditText) footer.findViewById(R.id.cate_detail_car_et_introduce);
		freightLayout = (LinearLayout) footer.findViewById(R.id.cate_detail_car_freight_layout);
		freight = (Spinner) footer.findViewById(R.id.cate_detail_car_freight);
		freightMoney = (TextView) footer.findViewById(R.id.cate_detail_car_freight_money);
		lv_conn.addFooterView(footer);
	}

	/***
	 * 请求配送方式
	 */
	private void onLoad_freight(){
		// 加载数据
		httpPost(PingRequest.shopDeliveryList(shopId), true, new RootActivity.HttpCallback() {
			@Override
			public void callback(String json, boolean validate) {
				// A null or literal "[]" response leaves the freight views as they were.
				if (json==null || "[]".equals(json)) return;
				//解析数据并加载至ui
				JSONArray array1 = JSONHelper.formatSimpleObject(json).optJSONArray("data");
				TypeToken<List<DeliveryType>> token = new TypeToken<List<DeliveryType>>() {};
				deliveryTypes = httpFormatList(array1.toString(), token);
				//设置ui
				if(deliveryTypes.size()==0){
					// With no delivery types, the whole freight row is hidden and the total stays
					// the goods total alone.
					freightLayout.setVisibility(View.GONE);
					return;
				}
				String[] freightName = new String[deliveryTypes.size()];
				for (int i = 0; i < freightName.length; i++){
					freightName[i] = deliveryTypes.get(i).getDeliveryCorp().getName();
				}
				// 为spinner设置下拉数据
				@SuppressWarnings({ "rawtypes", "unchecked" })
				ArrayAdapter<String> adapterMon = new ArrayAdapter(
						This,
						android.R.layout.simple_spinner_item, freightName);
				// android提供的样式，相当于在xml中配置：<item></item>
				adapterMon
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// 为spinner设置样式
				freight.setAdapter(adapterMon);
				//默认选中首个
				freight.setSelection(0,true);
				//重设运费
				freightMoney.setText("￥ "+deliveryTypes.get(0).getPrice()+"元");
				//重设金额
				double money = deliveryTypes.get(0).getPrice()+allmonery;
				tv_addall.setText(new StringBuilder().append(money).append("元"));
				//设置信息
				list_beans.get(0).setDeliveryTypeId(deliveryTypes.get(0).getId());
				list_beans.get(0).setPostPay(deliveryTypes.get(0).getPrice());
				//为spinner设置选中事件
				freight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position,
							long id) {
						//重设运费
						freightMoney.setText("￥ "+deliveryTypes.get(position).getPrice()+"元");
						//重设金额
						double money = deliveryTypes.get(position).getPrice()+allmonery;
						tv_addall.setText(new StringBuilder().append(money).append("元"));
						//设置信息
						list_beans.get(0).setDeliveryTypeId(deliveryTypes.get(position).getId());
						list_beans.get(0).setPostPay(deliveryTypes.get(position).getPrice());
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}});
	}
	
	@Override
	public void initListener() {
		super.initListener();
		ibtn_srue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
				 * 结算----》跳转到页面如果是未登陆,则跳转到登陆页面
				 */
				if(!getUser_2().isLogin()) {
					showAlertDialog("请登录之后在下单", "登录", "取消", new DialogCallback() {
						@Override
						public void callback() {
							startActivity(MineLoginActivity.class);
						}
					});
					return;
				}
				
				if(list_beans.size()==0){
					showAlertDialog("没有购买任何商品 !");
					return;
				}
				
				
				Intent intent = new Intent(This, CateDetailsCarDistributeActivity.class);
				// The trimmed note goes with the beans; this screen then finishes, so back does
				// not return to it.
				intent.putExtra("BEANS", (Serializable)list_beans.toArray());
				intent.putExtra("ADDITION", et_note.getText().toString().trim());
				startActivity(intent);
				finish();
			}
		});

		ibtn_cancell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 产品取消长按监听
		 */
		lv_conn
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
												   View view, int position, long id) {
						// 去掉header后的位置超出数据范围时不处理
						if (beyondPosition(parent, position - 1))
							return false;
						// A final copy so the dialog callback can use the index after this method
						// returns.
						final int _position = position - 1;


						showAlertDialog("删除选中菜单?", "删除", "取消",
								new DialogCallback() {
									@Override
									public void callback() {
										BaseDetailsBean removed_bean = list_beans
												.remove(_position);
										// The removed bean is broadcast with a count of 0 under
										// the "BROAD_ORDER_DELETE" action, so receivers get the
										// item with its quantity cleared.
										removed_bean.setCarCount(0);
										Intent intent = new Intent();
										intent.setAction("BROAD_ORDER_DELETE");
										intent.putExtra("BEAN", removed_bean);
										sendBroadcast(intent);
										adapter.notifyDataSetChanged();
										// Recomputes the total and postage for what remains; if
										// postage is still not free, this fetches the delivery
										// types again.
										onLoad();
									}
				});
				// The long press is reported as not consumed.
				return false;
			}
				});
	}

	public void getSpecValue() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
