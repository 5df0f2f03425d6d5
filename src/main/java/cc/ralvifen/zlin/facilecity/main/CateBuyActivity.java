/*
 * Shows one product on a purchase screen and lets the user pick a specification, a delivery option
 * and a quantity. It then either hands the product back to the caller or opens a checkout screen.
 * The product bean arrives through the intent in init, and onLoad fills the views and starts the
 * requests. The spec list request, when it returns specs, triggers the goods list request, while
 * the delivery list loads only when postage is not free. getGoods turns a chosen spec value into a
 * concrete goods entry, writes its id and price onto the shared bean, and sets the selected state
 * of both action buttons, which the quantity and action handlers use as their gate.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.SpecAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.DeliveryType;
import cc.ralvifen.zlin.facilecity.bean.GoodsBean;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.bean.ProductSpecBean;
import cc.ralvifen.zlin.facilecity.bean.SpecValeBean;
import cc.ralvifen.zlin.facilecity.util.Consts;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.MyListView;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

public class CateBuyActivity extends SectActivity {
	@ViewInject(id = R.id.cate_buy_img)
	ImageView img;
	@ViewInject(id = R.id.cate_buy_image_layout)
	LinearLayout imageLayout;

	@ViewInject(id = R.id.cate_buy_img1)
	ImageView proImage1;
	@ViewInject(id = R.id.cate_buy_img2)
	ImageView proImage2;
	@ViewInject(id = R.id.cate_buy_img3)
	ImageView proImage3;
	@ViewInject(id = R.id.cate_buy_img4)
	ImageView proImage4;
	@ViewInject(id = R.id.cate_buy_img5)
	ImageView proImage5;
	@ViewInject(id = R.id.cate_buy_img6)
	ImageView proImage6;
	@ViewInject(id = R.id.cate_buy_img7)
	ImageView proImage7;
	@ViewInject(id = R.id.cate_buy_img8)
	ImageView proImage8;
	/**
	 * Holds the eight gallery views in order, so position i of the comma-separated image id string
	 * maps to the i-th view.
	 */
	private ImageView[] proImgs = null;

	@ViewInject(id = R.id.cate_buy_tv_name)
	TextView tv_name;
	@ViewInject(id = R.id.cate_buy_tv_count)
	TextView tv_count;
	@ViewInject(id = R.id.cate_buy_tv_money)
	TextView tv_money;
	@ViewInject(id = R.id.cate_buy_tv_num)
	TextView tv_num;
	@ViewInject(id = R.id.cate_buy_tv_introduce)
	TextView tv_introduce;
	@ViewInject(id = R.id.cate_buy_freight_layout)
	LinearLayout freightLayout;
	@ViewInject(id = R.id.cate_buy_freight)
	Spinner freight;
	@ViewInject(id = R.id.cate_buy_freight_money)
	TextView freightMoney;
	@ViewInject(id = R.id.cate_buy_spec_layout)
	LinearLayout specLayout;
	@ViewInject(id = R.id.cate_buy_add, click = "buyclickStart")
	ImageView buy_add;
	@ViewInject(id = R.id.cate_buy_subtract, click = "buyclickStart")
	ImageView buy_subtract;
	@ViewInject(id = R.id.cate_buy_car, click = "clickStart")
	ImageButton ibtn_car;
	@ViewInject(id = R.id.cate_buy_now, click = "clickStart")
	ImageButton ibtn_now;

	private MyListView myList;
	private SpecAdapter adapter;
	/**
	 * A 0 entry means that spec has no value chosen yet; the array is created when the spec list
	 * arrives and is indexed in the same order as productSpecBeans.
	 */
	private int[] selectIds;// 每个规格所选择的规格值id

	BaseDetailsBean selectedDate; // 商品详情
	/**
	 * Keyed by product id with insertion order kept; here it only ever receives the current bean,
	 * so buying now passes a one-element array.
	 */
	private Map<String, BaseDetailsBean> map_selectedDatas = new LinkedHashMap<String, BaseDetailsBean>();
	private List<ProductSpecBean> productSpecBeans = new ArrayList<ProductSpecBean>(); // 商品规格
	private List<GoodsBean> goodsBeans = new ArrayList<GoodsBean>();
	private List<DeliveryType> deliveryTypes = new ArrayList<DeliveryType>();
	/**
	 * Range and stock total over all goods entries, filled by onLoad_goods_list; totalCount is
	 * only ever added to.
	 */
	private double minPrice = 0, maxPrice = 0;
	private int totalCount = 0;

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 消息推送
		PushAgent.getInstance(this).onAppStart();
		// 初始化个推
		PushManager.getInstance().initialize(this.getApplicationContext());

		setContentView(R.layout.cate_buy_layout);

		// Collected after setContentView, in the order the image ids are parsed in onLoad.
		proImgs = new ImageView[] { proImage1, proImage2, proImage3, proImage4, proImage5, proImage6, proImage7,
				proImage8 };

		myList = (MyListView) findViewById(R.id.cate_buy_spec_list);
		// The adapter gets its data later, in onLoad_spec_list.
		adapter = new SpecAdapter(This, myList);
	}

	@Override
	public void init() {
		super.init();
		// Every later step reads and changes this same bean, and it is the object put back into
		// the result or checkout intent.
		selectedDate = (BaseDetailsBean) getIntent().getSerializableExtra("BEAN");// 获取选择的商品
	}

	@Override
	public void onLoad() {
		tv_name.setText(selectedDate.getName());
		// These initial values come from the bean; they are replaced by a min~max range and a
		// stock total once goods load, and by a single goods entry's values after getGoods.
		tv_money.setText(selectedDate.getPrice() + "元");
		tv_count.setText(selectedDate.getCount() + "");
		tv_introduce.setText(selectedDate.getIntroduce());
		imageLoad(img, selectedDate.getImage());
		// The gallery starts hidden and is shown only if at least one id is not "0"; for example
		// "12,0,0" shows the first view, hides the other two and makes the layout visible.
		imageLayout.setVisibility(View.GONE);
		if (!"".equals(selectedDate.getImages())) {
			String[] strs = selectedDate.getImages().split(",");
			for (int i = 0; i < strs.length; i++) {
				if ("0".equals(strs[i])) {
					proImgs[i].setVisibility(View.GONE);
				} else {
					imageLayout.setVisibility(View.VISIBLE);
					proImgs[i].setVisibility(View.VISIBLE);
					imageLoad(proImgs[i], "http://www.shop.example/service2/imgDownload?id=" + strs[i]);
				}
			}
		}
		onLoad_spec_list();

		// When postage is free the spinner is hidden and no delivery request is made.
		if (selectedDate.getPostFree() == 1) {// 0不包邮，1包邮
			freight.setVisibility(View.GONE);
			freightMoney.setText("包邮");
		} else {
			onLoad_freight();
		}
	}

	/**
	 * 获取快递列表
	 */
	private void onLoad_freight() {
		httpPost(PingRequest.shopDeliveryList(selectedDate.getShopId()), true, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				// isSuccess is not checked; a null body or the literal "[]" leaves the freight
				// views unchanged.
				if (json != null && !"[]".equals(json)) {
					JSONArray jsonArray = JSONHelper.formatSimpleObject(json).optJSONArray("data");
					TypeToken<List<DeliveryType>> tToken = new TypeToken<List<DeliveryType>>() {
					};
					deliveryTypes = httpFormatList(jsonArray.toString(), tToken);
					if (deliveryTypes.size() != 0) {
						String[] freightName = new String[deliveryTypes.size()];
						for (int i = 0; i < freightName.length; i++) {
							freightName[i] = deliveryTypes.get(i).getDeliveryCorp().getName();
						}
						ArrayAdapter<String> adapterMon = new ArrayAdapter<String>(This,
								android.R.layout.simple_spinner_item, freightName);
						adapterMon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						freight.setAdapter(adapterMon);
						freight.setSelection(0, true);
						// The label for the first entry is set here directly, since the listener
						// is only attached on the next line.
						freightMoney.setText("￥ " + deliveryTypes.get(0).getPrice() + "元");
						freight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								// position indexes deliveryTypes because the spinner names were
								// built from it in the same order.
								freightMoney.setText("￥ " + deliveryTypes.get(position).getPrice() + "元");
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
					} else {
						// With no delivery options the whole freight row is hidden.
						freightLayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * 获取商品规格
	 */
	private void onLoad_spec_list() {
		httpPost(PingRequest.getProductSpecList(selectedDate.getId()), true, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				if (json != null && !"[]".equals(json)) {
					JSONArray jsonArray = JSONHelper.formatSimpleObject(json).optJSONArray("data");
					TypeToken<List<ProductSpecBean>> tToken = new TypeToken<List<ProductSpecBean>>() {
					};
					productSpecBeans = httpFormatList(jsonArray.toString(), tToken);

					// With specs the action buttons are not touched here, so they stay unselected
					// until getGoods picks goods with stock, and buyclickStart treats that as no
					// spec chosen.
					if (productSpecBeans.size() != 0) {
						adapter.setDatas(productSpecBeans);
						selectIds = new int[productSpecBeans.size()];
						for (int i = 0; i < productSpecBeans.size(); i++) {
							selectIds[i] = 0;
						}
						// Goods are requested only after specs arrive, so the price range appears
						// only for products that have specs.
						onLoad_goods_list();// 获取规格货品列表
					} else {
						specLayout.setVisibility(View.GONE);

						// Without specs, buying is enabled directly from the bean's own count.
						if (selectedDate.getCount() != 0) {
							ibtn_car.setSelected(true);
							ibtn_now.setSelected(true);
						} else {
							ibtn_car.setSelected(false);
							ibtn_now.setSelected(false);
						}
					}
				}
			}
		});
	}

	/**
	 * 获取规格货品列表
	 */
	private void onLoad_goods_list() {
		httpPost(PingRequest.getGoodsList(selectedDate.getId()), true, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				if (json != null && !"[]".equals(json)) {
					JSONArray jsonArray = JSONHelper.formatSimpleObject(json).optJSONArray("data");
					TypeToken<List<GoodsBean>> tToken = new TypeToken<List<GoodsBean>>() {
					};
					goodsBeans = httpFormatList(jsonArray.toString(), tToken);

					// Seeds both bounds with the first entry and then scans all; prices 30, 20, 45
					// show "20.0元~45.0元".
					minPrice = goodsBeans.get(0).getPrice();
					maxPrice = goodsBeans.get(0).getPrice();
					for (int i = 0; i < goodsBeans.size(); i++) {
						if (minPrice >= goodsBeans.get(i).getPrice()) {
							minPrice = goodsBeans.get(i).getPrice();
						}
						if (maxPrice <= goodsBeans.get(i).getPrice()) {
							maxPrice = goodsBeans.get(i).getPrice();
						}
						totalCount += goodsBeans.get(i).getStockCount();
					}

					tv_money.setText(minPrice + "元~" + maxPrice + "元");
					tv_count.setText(totalCount + "");

				}
			}
		});
	}

	/**
	 * 增减
	 * 
	 * @param v
	 */
	public void buyclickStart(View v) {
		if (!ibtn_car.isSelected()) {
			showText("请选择商品规格");
			return;
		}

		// Nothing changes while the displayed stock is "0".
		if(!"0".equals(tv_count.getText().toString())){
			switch (v.getId()) {
			case R.id.cate_buy_add:
				// Compares the displayed stock and quantity as text; with stock "3" and quantity
				// 3, adding is refused.
				if (tv_count.getText().toString().equals(tv_num.getText().toString())) {
					showText("无法购买更多商品");
				} else {
					tv_num.setText(Integer.parseInt(tv_num.getText().toString()) + 1 + "");
					// Total is the bean price times the new quantity; after getGoods that price is
					// the chosen goods price, so "12.5" at quantity 2 shows "25.0元".
					tv_money.setText((Double.parseDouble(selectedDate.getPrice()) * Integer.parseInt(tv_num.getText().toString())) + "元");
				}
				break;
			case R.id.cate_buy_subtract:
				// Quantity never goes below 1.
				if ("1".equals(tv_num.getText().toString())) {
					showText("无法再减少商品数量");
				} else {
					tv_num.setText(Integer.parseInt(tv_num.getText().toString()) - 1 + "");
					tv_money.setText((Double.parseDouble(selectedDate.getPrice()) * Integer.parseInt(tv_num.getText().toString())) + "元");
				}
				break;
			}
		}
	}

	/**
	 * 加入购物车或者立即购买
	 * 
	 * @param v
	 */
	public void clickStart(View v) {
		// Acts only when the pressed button is selected, meaning the current product or goods
		// entry can be bought.
		if (v.isSelected()) {
			switch (v.getId()) {
			case R.id.cate_buy_car:
				
				// The quantity is read back from the text view and stored on the bean as its cart
				// count.
				int count = Integer.parseInt(tv_num.getText().toString());
				selectedDate.setCarCount(count);
				
				Intent intent = new Intent();
				intent.putExtra("BEAN", selectedDate);
				// Hands the updated bean back to the caller under the shared result code and
				// closes this screen.
				setResult(Consts.for_result_number, intent);
				finish();
				break;
			case R.id.cate_buy_now:
				int count1 = Integer.parseInt(tv_num.getText().toString());
				selectedDate.setCarCount(count1);
				map_selectedDatas.put(selectedDate.getId(), selectedDate);

				Intent intent1 = new Intent(This, CateDetailCarActivity.class);
				// The map values travel as an Object array under "BEANS".
				intent1.putExtra("BEANS", map_selectedDatas.values().toArray());
				startActivity(intent1);
				finish();
				break;
			}
		}
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout city_layout, TextView tv_city,
			ImageView img_city, int visible) {
		super.initialHeader(back, title, right, city_layout, tv_city, img_city, visible);
		title.setText("下单");
	}

	/**
	 * id is a spec value id; the first loop stores it in the slot of whichever spec owns it, so
	 * choosing 9 for the second spec turns {5, 0} into {5, 9}.
	 */
	public void getGoods(int id) {
		for (int i = 0; i < productSpecBeans.size(); i++) {
			for (int j = 0; j < productSpecBeans.get(i).getSpecValueList().size(); j++) {
				if (id == ((SpecValeBean) productSpecBeans.get(i).getSpecValueList().get(j)).getId()) {
					selectIds[i] = id;
				}
			}
		}

		List<Integer> selected = new ArrayList<Integer>();
		GoodsBean goodsBean = new GoodsBean();

		for (int i = 0; i < selectIds.length; i++) {
			selected.add(selectIds[i]);
		}

		for (int i = 0; i < goodsBeans.size(); i++) {
			// The first goods entry whose spec value list holds every selected id wins; while any
			// slot is still 0, entries without a 0 in their list do not match, and goodsBean stays
			// the new empty instance that then drives the labels and buttons below.
			if (goodsBeans.get(i).getSpecValueList().containsAll(selected)) {
				goodsBean = goodsBeans.get(i);

				selectedDate.setGoodsId(goodsBean.getId());// 商品规格ID
				selectedDate.setPrice(goodsBean.getPrice() + "");// 商品规格对应价格

				// The spec value text is fetched asynchronously, so it reaches the bean after this
				// method returns.
				getGoodsSpecValue(goodsBean.getId());// 商品规格值
				break;
			}
		}
		// The selected state of both buttons enables buying and also unlocks the quantity buttons.
		if (goodsBean.getStockCount() != 0) {
			ibtn_car.setSelected(true);
			ibtn_now.setSelected(true);
		} else {
			ibtn_car.setSelected(false);
			ibtn_now.setSelected(false);
		}

		tv_money.setText(goodsBean.getPrice() + "元");
		tv_count.setText("" + goodsBean.getStockCount());
		// Each new selection resets the quantity to 1, so the price shown is the unit price.
		tv_num.setText("1");
	}

	/**
	 * 获取规格值
	 */
	private void getGoodsSpecValue(int index) {
		String goodsId = index + "";
		httpPost(PingRequest.getGoodsSpecVal(goodsId), false, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				if (json != null && !"[]".equals(json)) {
					MessageBean messageBean = httpFormat(json, MessageBean.class);
					// The response's data field is stored on the bean as its spec value text and
					// travels with it when it is returned or passed to checkout.
					selectedDate.setSpecVal(messageBean.getData());
				}
			}
		});
	}

}
