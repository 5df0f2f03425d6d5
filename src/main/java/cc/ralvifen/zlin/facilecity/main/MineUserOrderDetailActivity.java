/*
 * Shows one user order received through the Intent and offers the actions its state allows: paying
 * by WeChat or wallet, cancelling, reminding the shop to ship, confirming receipt and commenting.
 * init() reads the order and a category id, onCreate() labels the shop fields by category, and
 * onLoad() fills the order fields, builds the item rows and picks which action icons and the
 * header comment button to show. Taps on the injected icons go to click(), which stores the tapped
 * id in btnFlag so the comment dialog later knows whether to also confirm receipt. Most actions
 * post a request, toast the server's message and close the screen.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.adapter.MineUserOrderDetailAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.DeliveryType;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.bean.MineUserOrderlistBean;
import cc.ralvifen.zlin.facilecity.bean.WXPay;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.ListHeight;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import zlin.base.DialogCallback;
import zlin.base.RootActivity;

/**
 * 订单详情界面
 */
public class MineUserOrderDetailActivity extends SectActivity {

	/**
	 * The afinal ViewInject annotation binds each field to its layout view; entries with click =
	 * "click" send taps to click(), so the pay, consume, remind, arrive and cancel icons share one
	 * handler.
	 */
	@ViewInject(id = R.id.mine_user_orderdetail_pay, click = "click")
	private ImageView ivPay;
	@ViewInject(id = R.id.mine_user_orderdetail_consume, click = "click")
	private ImageView ivConsume;
	@ViewInject(id = R.id.mine_user_orderdetail_remind, click = "click")
	private ImageView ivRemind;
	@ViewInject(id = R.id.mine_user_orderdetail_arrive, click = "click")
	private ImageView ivArrive;
	/**
	 * The end and paid icons have no click handler and only show state.
	 */
	@ViewInject(id = R.id.mine_user_orderdetail_end)
	private ImageView ivEnd;
	@ViewInject(id = R.id.mine_user_orderdetail_paid)
	private ImageView ivPaid;
	@ViewInject(id = R.id.mine_user_orderdetail_cancle, click = "click")
	private ImageView ivCancle;
	@ViewInject(id = R.id.mine_user_orderdetail_tv_name)
	TextView tv_name;
	@ViewInject(id = R.id.mine_user_orderdetail_tv_phone)
	TextView tv_phone;
	@ViewInject(id = R.id.mine_user_orderdetail_tv_addr)
	TextView tv_addr;
	@ViewInject(id = R.id.mine_user_orderdetail_tv_num)
	TextView tv_num;
	@ViewInject(id = R.id.mine_user_orderdetail_tv_money)
	TextView tv_money;
	@ViewInject(id = R.id.mine_user_orderdetail_tv_remarks)
	TextView tv_remarks;
	@ViewInject(id = R.id.mine_user_orderdetail_tv_time)
	TextView tv_time;
	@ViewInject(id = R.id.express_layout)
	LinearLayout express_layout;
	@ViewInject(id = R.id.mine_user_orderdetail_express)
	TextView orderdetail_express;
	@ViewInject(id = R.id.logisticsNo_layout)
	LinearLayout logisticsNo_layout;
	@ViewInject(id = R.id.mine_user_orderdetail_logisticsNo)
	TextView orderdetail_logisticsNo;

	@ViewInject(id = R.id.mine_user_orderdetail_corp_money)
	TextView tv_corp_money;
	@ViewInject(id = R.id.mine_user_orderdetail_corp_info)
	TextView tv_corp_info;

	@ViewInject(id = R.id.mine_user_orderdetail_list_menu)
	ListView list_menu;

	@ViewInject(id = R.id.mine_user_orderdetail_tv_name_left)
	TextView tv_name_left;
	@ViewInject(id = R.id.mine_user_orderdetail_tv_phone_left)
	TextView tv_phone_left;
	@ViewInject(id = R.id.mine_user_orderdetail_tv_addr_left)
	TextView tv_addr_left;

	/**
	 * Id of the last icon passed to click(). It stays 0 until one is tapped, so a comment dialog
	 * opened first from the header button takes its default branches.
	 */
	private int btnFlag;
	private MineUserOrderlistBean orderBean;
	private List<BaseDetailsBean> listBeseDetailBeans;
	private MineUserOrderDetailAdapter adapter;
	/**
	 * Category view id from the Intent's "action" extra, compared against the mine_order_* ids in
	 * onCreate(). It is 0 when the extra is absent, which leaves the left labels as laid out.
	 */
	private int action;
	private IWXAPI api;
	private Button btnRight;
	private EditText et_search;
	private SharedPreferences sp;
	/**
	 * Editor for the "isUpdate" preferences. It is committed after the pay icon is tapped, after a
	 * cancel, and after a comment reply.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Reports this screen's resume and pause to the Umeng analytics agent.
	 */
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
	 * Sets the title and makes the right header button open the same comment dialog as the consume
	 * and arrive icons; onLoad() decides whether the button is visible.
	 */
	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout logo_layout, TextView TV_city, ImageView img_search,
			int SearchType) {
		super.initialHeader(back, title, right, logo_layout, TV_city, img_search, SearchType);
		title.setText("订单详细");
		btnRight = right;
		btnRight.setText("评论");
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editImageInfo();
			}
		});

	}

	/**
	 * Reads orderBean and action, which init() takes from the Intent, so init() must have run
	 * before the switch; the shop fields require a "BEAN" extra.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(getApplicationContext());
		setContentView(R.layout.mine_user_orderdetail_layout);
		// This WeChat API instance is used only for the version check in the pay dialog;
		// sendPayReq() creates its own instances.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		listBeseDetailBeans = new ArrayList<BaseDetailsBean>();
		adapter = new MineUserOrderDetailAdapter(this, list_menu);
		sp = This.getSharedPreferences("isUpdate", Context.MODE_PRIVATE);
		editor = sp.edit();

		// Only the six known category ids change the labels; any other value keeps the layout's
		// text.
		switch (action) {
		case R.id.mine_order_outline:
			tv_name_left.setText("商铺名称: ");
			tv_phone_left.setText("商铺电话: ");
			tv_addr_left.setText("商铺地址: ");
			break;
		case R.id.mine_order_cate:
			tv_name_left.setText("餐厅名称: ");
			tv_phone_left.setText("餐厅电话: ");
			tv_addr_left.setText("餐厅地址: ");
			break;
		case R.id.mine_order_ktv:
			tv_name_left.setText("KTV名称: ");
			tv_phone_left.setText("KTV电话: ");
			tv_addr_left.setText("KTV地址: ");
			break;
		case R.id.mine_order_trip:
			tv_name_left.setText("景区名称: ");
			tv_phone_left.setText("景区电话: ");
			tv_addr_left.setText("景区地址: ");
			break;
		case R.id.mine_order_hotel:
			tv_name_left.setText("酒店名称: ");
			tv_phone_left.setText("酒店电话: ");
			tv_addr_left.setText("酒店地址: ");
			break;
		case R.id.mine_order_weidian:
			tv_name_left.setText("微店名称: ");
			tv_phone_left.setText("微店电话: ");
			tv_addr_left.setText("微店地址: ");
			break;
		}
		tv_name.setText(orderBean.getShopName());
		tv_phone.setText(orderBean.getShopPhone());
		tv_addr.setText(orderBean.getShopAddr());

		// Tapping the phone number passes the trimmed text to sendTel(); a blank number is
		// skipped.
		tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strTel = tv_phone.getText().toString().trim();
				if (strTel.length() > 0)
					sendTel(strTel);
			}
		});
	}

	@Override
	public void init() {
		super.init();
		orderBean = (MineUserOrderlistBean) getIntent().getSerializableExtra("BEAN");
		action = getIntent().getIntExtra("action", 0);
	}

	@Override
	public void onLoad() {
		tv_num.setText(orderBean.getNumber());
		tv_time.setText(orderBean.getDate());
		tv_remarks.setText(orderBean.getMark());
		String content = orderBean.getContent();
		// With nonzero postage, the total shown is the order money plus postage. For example,
		// money "25.5" with postage 6 shows 31.5. With zero postage, the money string is shown
		// unchanged and the postage field reads as free shipping.
		if (orderBean.getPostPay() != 0) {
			// Double.parseDouble throws if the money string is not numeric, and the sum keeps
			// double formatting, so a total of 30 shows as "30.0".
			double money = Double.parseDouble(orderBean.getMoney()) + orderBean.getPostPay();
			tv_corp_money.setText(orderBean.getPostPay() + "元");
			tv_money.setText(money + "");
		} else {
			tv_money.setText(orderBean.getMoney());
			tv_corp_money.setText("包邮");
		}
		// cateBean is used only by the dining and KTV branches, which show one built row instead
		// of the parsed items.
		BaseDetailsBean cateBean = new BaseDetailsBean();
		TypeToken<List<BaseDetailsBean>> token = new TypeToken<List<BaseDetailsBean>>() {
		};
		// For types "1" and "2", every parsed item is shown and retagged "1", so the transaction
		// type 2 check below reads the first row as goods.
		if (orderBean.getType().equals("1")|| orderBean.getType().equals("2")) {//购物商品
			List<BaseDetailsBean> baseDetailBean = httpFormatList(content, token);
			for (BaseDetailsBean detailBean : baseDetailBean) {
				detailBean.setType("1");
				listBeseDetailBeans.add(detailBean);
			}
			wtritetoOrder(listBeseDetailBeans);
		} else if (orderBean.getType().equals("8")) {//美食入住
			// Dining ("8") and KTV ("3") orders show a single row built from the order's room,
			// count, date and time fields. The row borrows only the first parsed item's image,
			// when there is one, and its price is fixed at "0".
			List<BaseDetailsBean> baseDetailBean = httpFormatList(content, token);
			if (baseDetailBean.size() > 0)
				cateBean.setImage(baseDetailBean.get(0).getImage());
			cateBean.setName(orderBean.getEatRoom());
			cateBean.setCarCount(orderBean.getEatPersonCount());
			cateBean.setDate(orderBean.getDate());
			cateBean.setPrice("0");
			cateBean.setEatKtvTime(orderBean.getEatKtvTime());
			cateBean.setType("8");
			listBeseDetailBeans.add(cateBean);
			wtritetoOrder(listBeseDetailBeans);
		} else if (orderBean.getType().equals("3")) {//KTV入住
			List<BaseDetailsBean> baseDetailBean = httpFormatList(content, token);
			if (baseDetailBean.size() > 0)
				cateBean.setImage(baseDetailBean.get(0).getImage());
			cateBean.setName(orderBean.getKtvRoom());
			cateBean.setCarCount(orderBean.getKtvRoomCount());
			cateBean.setPrice("0");
			cateBean.setDate(orderBean.getDate());
			cateBean.setEatKtvTime(orderBean.getEatKtvTime());
			cateBean.setType("3");
			listBeseDetailBeans.add(cateBean);
			wtritetoOrder(listBeseDetailBeans);
		} else if (orderBean.getType().equals("4")) {

		}
		// For transaction type 1, status 0 offers pay and cancel, status 1 offers a shipping
		// reminder, and status 2 offers confirming arrival and loads the carrier when a delivery
		// type id is set.
		if (orderBean.getTransactionType() == 1) {// 购物订单
			if (orderBean.getOrderStatus() == 0) {// 未支付
				ivPay.setVisibility(View.VISIBLE);
				ivCancle.setVisibility(View.VISIBLE);
			} else if (orderBean.getOrderStatus() == 1) {// 未发货
				ivRemind.setVisibility(View.VISIBLE);
			} else if (orderBean.getOrderStatus() == 2) {// 已发货

				ivArrive.setVisibility(View.VISIBLE);
				if (orderBean.getDeliveryTypeId() != 0)
					getDeliveryId();
			}

		} else if (orderBean.getTransactionType() == 2) {// 非购物订单
			// For transaction type 2 with any status but 3, a first row tagged "1" gets the arrive
			// icon. Other rows, or an empty list, get consume and cancel.
			if (orderBean.getOrderStatus() != 3) {
				if (listBeseDetailBeans.size() > 0) {
					if (listBeseDetailBeans.get(0).getType().equals("1"))
						ivArrive.setVisibility(View.VISIBLE);
					else {
						ivConsume.setVisibility(View.VISIBLE);
						ivCancle.setVisibility(View.VISIBLE);
					}

				} else {
					ivConsume.setVisibility(View.VISIBLE);
					ivCancle.setVisibility(View.VISIBLE);
				}

			}

		}
		// Status 3 is checked for every transaction type. It shows the end icon, loads carrier
		// details when a delivery type id exists, and shows the comment button only while
		// iscommented is 0.
		if (orderBean.getOrderStatus() == 3) {
			ivEnd.setVisibility(View.VISIBLE);
			if (orderBean.getDeliveryTypeId() != 0)
				getDeliveryId();
			if (orderBean.getIscommented() == 0)
				btnRight.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * The adapter must hold the rows before ListHeight sizes list_menu from its children, which is
	 * why these two calls run in this order.
	 */
	private void wtritetoOrder(List<BaseDetailsBean> list) {
		adapter.setDatas(list);
		ListHeight.setListViewHeightBasedOnChildren(list_menu);
	}

	/**
	 * Fetches the delivery type for the order's id. On a non-empty reply with a "data" object, it
	 * parses a DeliveryType, shows the express name and logistics number, and makes the carrier
	 * info text open WebViewActivity on a tracking page built from the carrier code and logistics
	 * number. A null reply, a "[]" reply or a missing "data" object leaves these views hidden.
	 */
	private void getDeliveryId() {
		httpPost(PingRequest.getDeliveryType(orderBean.getDeliveryTypeId() + ""), true, new HttpCallback() {
			@Override
			public void callback(String results, boolean flag) {
				if (results != null && !"[]".equals(results)) {
					JSONObject alljo = JSONHelper.formatSimpleObject(results);
					JSONObject array1 = alljo.optJSONObject("data");
					if (array1 != null) {
						final DeliveryType deliveryType = httpFormat(array1.toString(), DeliveryType.class);
						tv_corp_info.setVisibility(View.VISIBLE);
						tv_corp_info.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("url", "http://m.kuaidi100.com/index_all.html?type="
										+ deliveryType.getDeliveryCorp().getCode() + "&postid=" + orderBean.getLogisticsNo());
								intent.putExtra("title", "物流信息");
								intent.setClass(This, WebViewActivity.class);
								startActivity(intent);
							}
						});
						express_layout.setVisibility(View.VISIBLE);
						orderdetail_express.setText(orderBean.getExpress());
						logisticsNo_layout.setVisibility(View.VISIBLE);
						orderdetail_logisticsNo.setText(orderBean.getLogisticsNo());
					}
				}
			}
		});
	}

	public void click(View v) {
		// The id is stored before the switch because editImageInfo() later reads btnFlag from its
		// dialog buttons to choose between confirming receipt and just finishing.
		btnFlag = v.getId();
		switch (btnFlag) {
		case R.id.mine_user_orderdetail_pay:
			// The update flag is written as soon as the pay icon is tapped, before any method is
			// chosen or any payment is made.
			editor.putString("update", "2");
			editor.commit();
			final String[] s = {"微信支付","钱包支付"};
			AlertDialog.Builder builder = new AlertDialog.Builder(MineUserOrderDetailActivity.this);
			// Picking an item acts at once and then dismisses the dialog, so no confirm button is
			// needed. Item 0 starts checked, and tapping it still fires the listener.
			builder.setTitle("选择支付方式").setSingleChoiceItems(s,0, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						// WeChat pay is attempted only when the installed client reports a
						// supported API level at or above this fixed minimum; otherwise the user
						// is asked to upgrade.
						boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
						if (isPaySupported)
							payOrderRequest(orderBean.getId());
						else
							showText("对不起，您的微信版本低于5.0，无法支持微信支付，请您尽快升级！");
						break;
					case 1:
						pursePay(orderBean.getId());
					   break;
					}
					dialog.dismiss();
				}
			}).setNegativeButton("取消", null).show();
			break;
		// Consume and arrive both open the comment dialog, which confirms receipt from its buttons
		// by reading btnFlag.
		case R.id.mine_user_orderdetail_consume:// 去消费
		case R.id.mine_user_orderdetail_arrive:// 确认到货
			editImageInfo();
			break;
		case R.id.mine_user_orderdetail_cancle:// 取消
			// After the user confirms, this posts the cancel request with the user id in its first
			// two positions, then the session id, the order id and "4". On a non-empty reply it
			// toasts the message, sets the update flag and closes the screen.
			showAlertDialog("删除该订单?", "删除", "取消", new DialogCallback() {

				@Override
				public void callback() {
					httpPost(PingRequest.getCancleOrder(getUser_2().getUserBean().getId(), getUser_2().getUserBean().getId(), getUser_2()
							.getUserBean().getSessionId(), orderBean.getId(), "4"), true, new RootActivity.HttpCallback() {
						@Override
						public void callback(String results, boolean flag) {
							if (results != null && !"[]".equals(results)) {
								JSONObject alljo = JSONHelper.formatSimpleObject(results);
								MessageBean arrival = httpFormat(alljo.toString(), MessageBean.class);
								// A duration of 0 equals Toast.LENGTH_SHORT.
								Toast.makeText(This, arrival.getMsg(), 0).show();
								editor.putString("update", "2");
								editor.commit();
								finish();
							}
						}
					});
				}
			});

			break;
		case R.id.mine_user_orderdetail_remind:// 提醒发货
			// Sends a shipping reminder for this order and toasts the server's message; the screen
			// stays open.
			httpPost(PingRequest.alertShopSend(orderBean.getId()), true, new HttpCallback() {
				@Override
				public void callback(String results, boolean flag) {
					if (results != null && !"[]".equals(results)) {
						if (results != null && !"[]".equals(results)) {
							JSONObject alljo = JSONHelper.formatSimpleObject(results);
							MessageBean arrival = httpFormat(alljo.toString(), MessageBean.class);
							Toast.makeText(This, arrival.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			break;
		}
	}

	/**
	 * 服务器生成订单
	 * **/
	private void payOrderRequest(String orderId) {
		// Asks the server for WeChat prepay parameters for this order. The reply's "data" object
		// is parsed into WXPay and handed to sendPayReq(). A null reply, a "[]" reply or a missing
		// "data" object ends without any message.
		httpPost(PingRequest.payOrderRequest(orderId, getUser_2().getUserBean().getId()), true, new HttpCallback() {
			private WXPay pay;

			@Override
			public void callback(String results, boolean flag) {
				if (results != null && !"[]".equals(results)) {
					JSONObject alljo = JSONHelper.formatSimpleObject(results);
					JSONObject array1 = alljo.optJSONObject("data");
					if (array1 == null)
						return;
					pay = httpFormat(array1.toString(), WXPay.class);
					if (pay != null) {
						sendPayReq(pay);
					}
				}
			}
		});
	}

	/**
	 * Copies the server-supplied fields into a PayReq, with packageValue set to the fixed
	 * "Sign=WXPay". It registers the reply's app id, then sends the request through an instance
	 * created with that same id.
	 */
	private void sendPayReq(WXPay pay) {
		PayReq req = new PayReq();
		req.appId = pay.getAppid();
		req.partnerId = pay.getPartnerid();
		req.prepayId = pay.getPrepayid();
		req.nonceStr = pay.getNoncestr();
		req.timeStamp = pay.getTimestamp();
		req.packageValue = "Sign=WXPay";
		req.sign = pay.getSign();
		IWXAPI msgApi = WXAPIFactory.createWXAPI(This, null);
		msgApi.registerApp(req.appId);
		IWXAPI api = WXAPIFactory.createWXAPI(this, pay.getAppid());
		api.sendReq(req);
	}
	
	/**
	 * Pays from the wallet with the user id and session id. On any non-empty reply, it toasts the
	 * server's message and closes the screen.
	 */
	private void pursePay(String orderId){
		httpPost(PingRequest.userPayOrder(getUser_2().getUserBean().getId(),getUser_2().getUserBean().getSessionId(),orderId), true, new HttpCallback() {
			@Override
			public void callback(String results, boolean flag) {
				if (results != null && !"[]".equals(results)) {
					JSONObject alljo = JSONHelper.formatSimpleObject(results);
					MessageBean arrival = httpFormat(alljo.toString(), MessageBean.class);
					Toast.makeText(This, arrival.getMsg(), 0).show();
					finish();
					
				}
			}
		});
	}
	/**
	 * Builds the comment dialog that the header button and the consume and arrive icons all open.
	 */
	private void editImageInfo() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout searchC = (LinearLayout) inflater.inflate(R.layout.image_info_cell, null);
		dialog.setView(searchC);

		et_search = (EditText) searchC.findViewById(R.id.searchC);
		et_search.setHint("评论");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// An empty comment only shows a toast. Because an AlertDialog button closes the
				// dialog, the user must open it again to retry.
				if (et_search.getText().toString().equals(""))
					showText("请添加评论");
				else {
					// Posts the comment against the order's shop, with "1" and two nulls in fixed
					// positions and the order id last.
					httpPost(PingRequest.addComments(getUser_2().getUserBean().getId(), orderBean.getShopId(), orderBean.getShopName(), "1",
							getUser_2().getUserBean().getName(), null, null, et_search.getText().toString(), orderBean.getId()), true,
							new HttpCallback() {
								@Override
								public void callback(String results, boolean flag) {
									if (results != null && !"[]".equals(results)) {
										editor.putString("update", "2");
										editor.commit();
										JSONObject alljo = JSONHelper.formatSimpleObject(results);
										MessageBean arrival = httpFormat(alljo.toString(), MessageBean.class);
										Toast.makeText(This, arrival.getMsg(), 0).show();
										// When the dialog came from consume or arrive, receipt is
										// confirmed after the comment reply, and the screen closes
										// when that second reply arrives, whatever it contains.
										// From the header button, the screen simply closes.
										switch (btnFlag) {
										case R.id.mine_user_orderdetail_consume:// 确认到货完成
										case R.id.mine_user_orderdetail_arrive:
											httpPost(PingRequest.receiveOrder(orderBean.getId(), getUser_2().getUserBean().getId()), true,
													new HttpCallback() {
														@Override
														public void callback(String results, boolean flag) {
															finish();
														}
													});
											break;
										default:
											finish();
											break;
										}

									}
								}
							});
				}
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining to comment still confirms receipt for consume and arrive, so skipping
				// the comment does not skip that request; other sources just close the screen.
				switch (btnFlag) {
				case R.id.mine_user_orderdetail_consume:// 确认到货完成
				case R.id.mine_user_orderdetail_arrive:
					editor.putString("update", "2");
					editor.commit();
					httpPost(PingRequest.receiveOrder(orderBean.getId(), getUser_2().getUserBean().getId()), true, new HttpCallback() {
						@Override
						public void callback(String results, boolean flag) {
							finish();
						}
					});
					break;
				default:
					finish();
					break;
				}
			}
		});
		dialog.show();
	}

}
