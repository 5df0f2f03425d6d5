/*
 * Takes the cart items passed in by the caller, lets the user pick one of three saved addresses
 * and phones, and places a delivery order with a chosen payment method. init turns the BEANS array
 * into list_beans and a parallel orderContentBean list, and reads the ADDITION note. onLoad fills
 * the six edit fields from the stored user. radioClick checks only the clicked box of its group.
 * btnClick validates the checked fields, totals the price and fills the request map from the first
 * item's shop, then shows a payment dialog. The order post's callback then starts a WeChat
 * payment, pays from the wallet, or confirms cash on delivery.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.ConnBackBean;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.bean.MineUserOrderlistBean;
import cc.ralvifen.zlin.facilecity.bean.OrderContentBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.bean.WXPay;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import zlin.base.DialogCallback;

public class CateDetailsCarDistributeActivity extends SectActivity{

	/**
	 * Created in onCreate and used only for the WeChat version check before payment; sendPayReq
	 * builds its own API instances.
	 */
	private IWXAPI api;
	
	/**
	 * Taps on the confirm button go to btnClick, which is where the whole order is built and
	 * posted.
	 */
	@ViewInject(click="btnClick" , id=R.id.cate_car_distribute_btn_srue)
	Button btn_srue;
	/**索要地址*/	
	@ViewInject(click="radioClick" , id=R.id.cate_car_distribute_cb_addr_1)
	CheckBox cb_addr_1;
	/**
	 * Each of the three address boxes routes its click to radioClick, so checking one unchecks the
	 * other two.
	 */
	@ViewInject(click="radioClick" , id=R.id.cate_car_distribute_cb_addr_2)
	CheckBox cb_addr_2;
	@ViewInject(click="radioClick" , id=R.id.cate_car_distribute_cb_addr_3)
	CheckBox cb_addr_3;
	
	/**
	 * The phone boxes behave the same as the address boxes, as a separate group of three.
	 */
	@ViewInject(click="radioClick" , id=R.id.cate_car_distribute_cb_phone_1)
	CheckBox cb_phone_1;
	@ViewInject(click="radioClick" , id=R.id.cate_car_distribute_cb_phone_2)
	CheckBox cb_phone_2;
	@ViewInject(click="radioClick" , id=R.id.cate_car_distribute_cb_phone_3)
	CheckBox cb_phone_3;
	
	/**
	 * These fields are filled from the user's profile in onLoad and read in btnClick only at the
	 * index whose box is checked.
	 */
	@ViewInject(id=R.id.cate_car_distribute_et_addr_1)
	EditText et_addr_1;
	@ViewInject(id=R.id.cate_car_distribute_et_addr_2)
	EditText et_addr_2;
	@ViewInject(id=R.id.cate_car_distribute_et_addr_3)
	EditText et_addr_3;
	
	@ViewInject(id=R.id.cate_car_distribute_et_phone_1)
	EditText et_phone_1;
	@ViewInject(id=R.id.cate_car_distribute_et_phone_2)
	EditText et_phone_2;
	@ViewInject(id=R.id.cate_car_distribute_et_phone_3)
	EditText et_phone_3;
	
	String note;//附加信息
	
	/**
	 * These arrays are index-aligned: cb_addrs[i] selects et_addrs[i], and cb_phones[i] selects
	 * et_phones[i], so btnClick can loop over them by index.
	 */
	CheckBox[] cb_addrs = new CheckBox[3];
	CheckBox[] cb_phones = new CheckBox[3];
	
	EditText[] et_addrs = new EditText[3];
	EditText[] et_phones = new EditText[3];
	
	/**
	 * Both lists hold one entry per element of the BEANS extra, in the same order: list_beans
	 * supplies prices and shop fields, and orderContentBean is serialized as the order content.
	 */
	private List<BaseDetailsBean> list_beans= new ArrayList<BaseDetailsBean>();
	private List<OrderContentBean> orderContentBean= new ArrayList<OrderContentBean>();
	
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
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.cate_car_distribute_layout);
		// The instance made here is only queried for its supported API level in the payment
		// callback.
		api=WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
		// The injected fields are copied into the arrays here so that validation can loop over all
		// three slots.
		cb_addrs[0] = cb_addr_1;
		cb_addrs[1] = cb_addr_2;
		cb_addrs[2] = cb_addr_3;
		
		et_addrs[0] =et_addr_1;
		et_addrs[1] =et_addr_2;
		et_addrs[2] =et_addr_3;
		
		cb_phones[0] = cb_phone_1;
		cb_phones[1] = cb_phone_2;
		cb_phones[2] = cb_phone_3;
		
		et_phones[0] = et_phone_1;
		et_phones[1] = et_phone_2;
		et_phones[2] = et_phone_3;
	}
	
	@Override
	protected void initialHeader(Button back, Button title, Button right , LinearLayout header_setting , TextView city , ImageView search , int searchType){
		super.initialHeader(back, title, right , header_setting , city , search , searchType);
		title.setText("配送订单");
	}
	@Override
	public void init(){
		super.init();
		// The caller must put BEANS as an Object[] whose every element is a BaseDetailsBean, or
		// the cast throws.
		Object[] objs = (Object[])getIntent().getSerializableExtra("BEANS");
		for(Object obj : objs){
			BaseDetailsBean bean = (BaseDetailsBean) obj;
			list_beans.add(bean);
			OrderContentBean orderBean = new OrderContentBean();
			orderBean.setCarCount(bean.getCarCount());
			// The id and food type id must be numeric strings, or parseInt throws
			// NumberFormatException; the price must parse as a double.
			orderBean.setFootTypeId(Integer.parseInt(bean.getFootTypeId()));
			orderBean.setFootTypeName(bean.getFootTypeName());
			orderBean.setGoodId(bean.getGoodsId());
			orderBean.setId(Integer.parseInt(bean.getId()));
			orderBean.setImage(bean.getImage());
			orderBean.setName(bean.getName());
			orderBean.setPrice(Double.parseDouble(bean.getPrice()));
			orderBean.setSpecVal(bean.getSpecVal());
			orderContentBean.add(orderBean);
		}
		// When the ADDITION extra is absent this is null, and that value goes out unchanged as
		// "mark".
		note = getIntent().getStringExtra("ADDITION");
	}
	@Override
	public void onLoad(){
		// Prefills all six fields from the saved user, whether or not their boxes are checked.
		UserBean userBean = (UserBean) UserInfo.self(this).getUserBean();
		et_addr_1.setText(userBean.getAddr1());
		et_addr_2.setText(userBean.getAddr2());
		et_addr_3.setText(userBean.getAddr3());
		
		et_phone_1.setText(userBean.getPhone1());
		et_phone_2.setText(userBean.getPhone2());
		et_phone_3.setText(userBean.getPhone3());
	}
	public void btnClick(View v){
		switch (v.getId()) {
		case R.id.cate_car_distribute_btn_srue:
			String address = "";
			String phone = "";
			boolean isError = false;
			for(int i  = 0 ; i< 3 ; i++){
				// Clearing the error first removes a stale error left on a field from an earlier
				// tap.
				et_addrs[i].setError(null);
				// Only the checked slot is read. If none is checked, address stays "" and the
				// later combined check catches it.
				if(cb_addrs[i].isChecked()){
					address = et_addrs[i].getText().toString().trim();
					if(address.length() == 0){
						et_addrs[i].setError("请输入配送地址");
						isError = true;
					}
				}
			}
			for(int i  = 0 ; i< 3 ; i++){
				et_phones[i].setError(null);
				if(cb_phones[i].isChecked()){
					phone = et_phones[i].getText().toString().trim();
					if(phone.length() == 0){
						et_phones[i].setError("请输入配送电话");
						isError = true;
					}
				}
			}
			if(!isError){
				// This catches a group with no box checked at all, which the per-field loops
				// cannot flag.
				if(address.length() == 0 || phone.length() == 0){
					showText("请输入配送地址和配送电话 !");
					return ;
				}
				final UserBean userBean = UserInfo.self(this).getUserBean();
				//动态参数表-----------------------------------------
				String content = JSON.toJSONString(orderContentBean,true);
				// Total is price times cart count summed over all items; e.g. 12.5 x 2 plus 3 x 1
				// gives 28.0. It is summed as an exact decimal from the price strings.
				BigDecimal allmonery = BigDecimal.ZERO;
				for(BaseDetailsBean bean : list_beans){
					// The string is trimmed because the BigDecimal constructor rejects surrounding
					// whitespace.
					allmonery = allmonery.add(new BigDecimal(bean.getPrice().trim()).multiply(BigDecimal.valueOf(bean.getCarCount())));
				}
				final	Map<String ,String> map = PingRequest.getputUserOrder("1", getUser_2(),content ,userBean.getRealName(), phone );
				map.put("mark", note);
				// The total goes out as its double text, for example "28.0".
				map.put("money", allmonery.doubleValue()+"");
				// All shop fields come from the first item only, so list_beans must be non-empty
				// and every item is treated as belonging to one shop.
				map.put("shopAddr", list_beans.get(0).getShopAddress());
				map.put("shopId", list_beans.get(0).getShopId());
				map.put("shopName", list_beans.get(0).getShopName());
				map.put("shopPhone", list_beans.get(0).getShopPhone());
				map.put("userAddr", address);
				map.put("deliveryTypeId", list_beans.get(0).getDeliveryTypeId()+"");
				map.put("postPay", list_beans.get(0).getPostPay()+"");
				// The array order fixes the indices used below: 0 is WeChat, 1 is the wallet, 2 is
				// cash on delivery.
				final String[] payway = new String[]{"微信支付", "钱包支付", "货到付款"};
				// Choosing a payment option posts the order at once; the negative button closes
				// the dialog without posting.
				new AlertDialog.Builder(This)
					.setTitle("选择支付方式")
					.setSingleChoiceItems(payway, 0, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							// The choice is copied into a final local so the response callback can
							// branch on it.
							final int	payType = which;
							switch (which) {
								case 0:
								case 1:
									// WeChat and wallet payment both send transactionType 1, and
									// cash on delivery sends 2.
									map.put("transactionType", "1");
								break;
								case 2:
									map.put("transactionType", "2");
								break;
								default:
								break;
							}
							dialog.dismiss();
							httpPost(map, true,  new HttpCallback() {
								@Override
								public void callback(String url, boolean isSucc) {
									// A null or "[]" response ends handling with no message to the
									// user.
									if(url==null||"[]".equals(url)) return;
									boolean isPaySupported;
									switch (payType) {
										case 0:
											// minimum WeChat API level that supports payment
											isPaySupported = api.getWXAppSupportAPI() >= 570425345;
											if(isPaySupported){
												// The created order is read from the response's
												// "data" object, and its id becomes the order number
												// for the prepay request.
												JSONObject jsonObject = JSONHelper.formatSimpleObject(url);
												JSONObject data = jsonObject.optJSONObject("data");
												MineUserOrderlistBean bean = httpFormat(data.toString(),MineUserOrderlistBean.class);
												payOrderRequest(bean.getId());
											}else{
												showText("对不起，您的微信版本低于5.0，无法支持微信支付，请您尽快升级！");
											}
										break;
										case 1:
											JSONObject jsonObject = JSONHelper.formatSimpleObject(url);
											JSONObject data = jsonObject.optJSONObject("data");
											MineUserOrderlistBean bean = httpFormat(data.toString(),MineUserOrderlistBean.class);
											// Wallet payment parses the order the same way as
											// WeChat, then charges it through pursePay.
											pursePay(bean.getId());
										break;
										case 2:
											ConnBackBean connBackBean = (ConnBackBean) httpFormat(url ,ConnBackBean.class);
											// Code 1 means the order was placed. The app then
											// broadcasts BROAD_ORDER_CLEAR, and the activity
											// finishes only after the user dismisses the success
											// dialog.
											if(connBackBean.getCode() == 1){
												Intent intent = new Intent();  
												intent.setAction("BROAD_ORDER_CLEAR");
												sendBroadcast(intent);
												showAlertDialog("您的订单已成功！\n便民通将为此订单捐赠0.1元至贫困山区", new DialogCallback() {
													@Override
													public void callback() {
														CateDetailsCarDistributeActivity.this.finish();
													}
												});
											}else{
												showConnMsgAlert(url ,false);
											}
									
										break;
										default:
										break;
									}
								}
							});
						}
					})
					.setNegativeButton("取消", null).show();
			}
			break;
		default:break;
		}
	}
	
	/**
	 * 支付微信订单
	 * @param orderSn
	 */
	private void payOrderRequest(String orderSn){
		// Sends the order id with the user id. The "data" object of the reply is mapped to WXPay,
		// and a missing object or failed mapping stops without any message.
		Map<String,String > map = PingRequest.payOrderRequest(orderSn,getUser_2().getUserBean().getId());
		httpPost(map, true,  new HttpCallback() {
			@Override
			public void callback(String url, boolean isSucc) {
				if(url==null||"[]".equals(url)) return;
				JSONObject jsonObject = JSONHelper.formatSimpleObject(url);
				JSONObject data = jsonObject.optJSONObject("data");
				if (data == null)
					return;
				WXPay wxPay =  httpFormat(data.toString(),WXPay.class);
				if(wxPay != null)
					sendPayReq(wxPay);
			}
		});
	}
	
	
	/**
	 * Copies the server's prepay fields into a PayReq. packageValue is always the fixed
	 * "Sign=WXPay".
	 */
	private void sendPayReq(WXPay wxPay) {
		PayReq req = new PayReq();
		req.appId = wxPay.getAppid();
		req.partnerId = wxPay.getPartnerid();
		req.prepayId = wxPay.getPrepayid();
		req.nonceStr = wxPay.getNoncestr();
		req.timeStamp = wxPay.getTimestamp();
		req.packageValue = "Sign=WXPay";
		req.sign = wxPay.getSign();

		IWXAPI msgApi = WXAPIFactory.createWXAPI(This, null);
		// The app id is registered on one instance, and the request is sent through a second
		// instance created with the same id.
		msgApi.registerApp(req.appId);
		IWXAPI api = WXAPIFactory.createWXAPI(this, wxPay.getAppid());
		api.sendReq(req);
		// The activity closes right after sending the request and does not wait for the payment
		// result here.
		finish();
	}
	
	/**
	 * 钱包支付
	 * @param orderId
	 */
	private void pursePay(String orderId){
		// Sends the user id, session id and order id. The server's message is shown as a toast and
		// the activity finishes whether or not the payment succeeded.
		Map<String, String> map = PingRequest.userPayOrder(getUser_2().getUserBean().getId(), 
				getUser_2().getUserBean().getSessionId()  , orderId);
		httpPost(map, true,  new HttpCallback() {
			@Override
			public void callback(String url, boolean isSucc) {
				if(url==null||"[]".equals(url)) return;
				JSONObject jsonObject = JSONHelper.formatSimpleObject(url);
				MessageBean arrival =  (MessageBean) httpFormat(jsonObject.toString(),MessageBean.class);
				Toast.makeText(This,arrival.getMsg() ,Toast.LENGTH_SHORT).show();
			finish();
			}
		});
	}
	//选择地址和手机号
	private void checkedAddr(boolean ecb1 , boolean ecb2 , boolean ecb3){
		// Passing exactly one true argument leaves only that box checked.
		cb_addr_1.setChecked(ecb1);
		cb_addr_2.setChecked(ecb2);
		cb_addr_3.setChecked(ecb3);
	}
	private void checkedPhone(boolean ecb1 , boolean ecb2 , boolean ecb3){
		cb_phone_1.setChecked(ecb1);
		cb_phone_2.setChecked(ecb2);
		cb_phone_3.setChecked(ecb3);
	}
	/**
	 * A tap on an already checked box first toggles it off; this handler then sets it back on, so
	 * a group never ends up empty after a click.
	 */
	public void radioClick(View v){
		switch (v.getId()) {
		case R.id.cate_car_distribute_cb_addr_1:
			checkedAddr(true , false , false);
			break;
			case R.id.cate_car_distribute_cb_addr_2:
				checkedAddr(false , true , false);
			break;
			case R.id.cate_car_distribute_cb_addr_3:
				checkedAddr(false , false , true);
			break;
			case R.id.cate_car_distribute_cb_phone_1:
				checkedPhone(true , false , false);
			break;
			case R.id.cate_car_distribute_cb_phone_2:
				checkedPhone(false , true , false);
			break;
			case R.id.cate_car_distribute_cb_phone_3:
				checkedPhone(false , false , true);
			break;
		default:
			break;
		}
	}
	
}
