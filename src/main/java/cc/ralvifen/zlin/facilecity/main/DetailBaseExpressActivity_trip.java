/*
 * Shows one scenic spot from the BaseListBean passed in and lets a logged-in user collect it,
 * share it and book tickets. init builds a header with the spot's fields and a footer with a
 * nested comment list and attaches both to lv_conn, so ticket rows from TripPolicyAdapter sit
 * between them. onLoad fills the header from the passed bean at once, then sends three independent
 * requests: details that may replace the introduction, the ticket list, and comments. Tapping a
 * ticket row opens a dialog whose confirm button posts the order.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.CommentsAdapter;
import cc.ralvifen.zlin.facilecity.adapter.TripPolicyAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.CommentsBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.ListHeight;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.ToolMethods;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.DialogCallback;

/**
 * 景点详情（同 DetailBaseExpressActivity_hotel）：调用方传入 "BEAN"（BaseListBean）与 "ACTION"（6）。
 * 景点信息（getTripDetails）为列表头，门票（getTripPolicy）为列表行，评论为列表尾；点门票预订（put_tripMenu）。
 */
public class DetailBaseExpressActivity_trip extends SectActivity {

	/** 列表头占第 0 行 */
	@ViewInject(id = R.id.base_list, itemClick = "itemClick")
	ListView lv_conn;

	/**
	 * Passed in as "BEAN"; its id keys every request here and its fields fill the header, the
	 * share text and the order.
	 */
	private BaseListBean baseListBean;
	/**
	 * The "ACTION" extra, 0 when absent; sent only with the collect request, as text such as "6".
	 */
	private int action;
	private TripPolicyAdapter adapter;
	private CommentsAdapter comAdapter;
	private ImageView iv_icon;
	private TextView tv_name, tv_hours, tv_phone, tv_addr, tv_introduce, tv_no_comment;
	private View layout_phone, layout_addr;
	private ListView lv_comments;
	/**
	 * Set once the share button is tapped; from then on onActivityResult forwards results to the
	 * share SDK's SSO handler.
	 */
	private boolean isShared = false;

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
		setContentView(R.layout.details_trip_layout);
		adapter = new TripPolicyAdapter(This, lv_conn);
	}

	@Override
	public void init() {
		super.init();
		action = getIntent().getIntExtra("ACTION", 0);
		baseListBean = (BaseListBean) getIntent().getSerializableExtra("BEAN");
		// 列表头：景点信息；列表尾：评论（要在列表设置适配器之前加入）
		View header = mInflate(R.layout.details_trip_header);
		iv_icon = (ImageView) header.findViewById(R.id.trip_iv_icon);
		tv_name = (TextView) header.findViewById(R.id.trip_tv_name);
		tv_hours = (TextView) header.findViewById(R.id.trip_tv_hours);
		layout_phone = header.findViewById(R.id.trip_layout_phone);
		tv_phone = (TextView) header.findViewById(R.id.trip_tv_phone);
		layout_addr = header.findViewById(R.id.trip_layout_addr);
		tv_addr = (TextView) header.findViewById(R.id.trip_tv_addr);
		tv_introduce = (TextView) header.findViewById(R.id.trip_tv_introduce);
		View footer = mInflate(R.layout.details_trip_footer);
		tv_no_comment = (TextView) footer.findViewById(R.id.trip_tv_no_comment);
		lv_comments = (ListView) footer.findViewById(R.id.trip_list_comments);
		lv_conn.addHeaderView(header);
		lv_conn.addFooterView(footer);
		comAdapter = new CommentsAdapter(This, lv_comments);

		layout_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only reachable with a non-blank phone, since onLoad hides this row when the
				// phone is blank.
				sendTel(baseListBean.getPhone());
			}
		});
		layout_addr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Parsed only to check that both coordinates are numbers; a null or
					// non-numeric value throws, shows the toast and returns before the map page
					// opens.
					Double.parseDouble(baseListBean.getLatitude());
					Double.parseDouble(baseListBean.getLongitude());
				} catch (Exception e) {
					showText("缺少景点位置信息,无法定位地图 !");
					return;
				}
				Intent intent = new Intent(This, BaiDuMapActivity.class);
				intent.putExtra("weidu", baseListBean.getLatitude());
				intent.putExtra("jingdu", baseListBean.getLongitude());
				intent.putExtra("shopName", baseListBean.getName());
				startActivity(intent);
			}
		});
		header.findViewById(R.id.trip_btn_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!login("请登录之后再收藏"))
					return;
				UserBean user = getUser_2().getUserBean();
				// The spot's id and name go with two null arguments and the action as text; the
				// reply json is passed to showConnMsgAlert in every case and isSuccess is not
				// read.
				httpPost(PingRequest.getaddCollect(user.getSessionId(), user.getId(), baseListBean.getId(), null, null,
						baseListBean.getName(), action + ""), true, new HttpCallback() {
					@Override
					public void callback(String json, boolean isSuccess) {
						showConnMsgAlert(json, false);
					}
				});
			}
		});
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("景点详情");
		right.setVisibility(View.VISIBLE);
		right.setText("分享");
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShared = true;
				// The address part is added only when set: name "X" with a blank address gives "X,
				// 来源【易城市】。", and address "Y" gives "X, 地址：Y, 来源【易城市】。".
				fenxiang(baseListBean, baseListBean.getName() + (isBlank(baseListBean.getAddr()) ? "" : ", 地址：" + baseListBean.getAddr())
						+ ", 来源【易城市】。");
			}
		});
	}

	@Override
	public void onLoad() {
		// A null image skips loading; otherwise the placeholder bitmap is passed along with the
		// URL.
		if (baseListBean.getImage() != null)
			imageLoad(iv_icon, baseListBean.getImage(), BitmapFactory.decodeResource(getResources(), R.drawable.list_cell_film_image));
		tv_name.setText(baseListBean.getName());
		tv_hours.setText("开放时间：" + (isBlank(baseListBean.getHours()) ? "暂无" : baseListBean.getHours()));
		// A blank phone or address hides the whole row, so its click listener cannot be reached
		// either.
		if (isBlank(baseListBean.getPhone()))
			layout_phone.setVisibility(View.GONE);
		else
			tv_phone.setText(baseListBean.getPhone());
		if (isBlank(baseListBean.getAddr()))
			layout_addr.setVisibility(View.GONE);
		else
			tv_addr.setText(baseListBean.getAddr());
		// The list bean's text shows first; the details reply below may overwrite it.
		writeIntroduce(baseListBean);

		// 景点详情：与商家同样的字段，有简介时替换列表里带来的简介
		httpPost(PingRequest.getTripDetails(baseListBean.getId()), false, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				// A null reply, or a detail with both introduce and discription blank, keeps the
				// current text.
				BaseListBean detail = json == null ? null : httpFormat(json, BaseListBean.class);
				if (detail != null && !(isBlank(detail.getIntroduce()) && isBlank(detail.getDiscription())))
					writeIntroduce(detail);
			}
		});
		// 门票
		httpPost(PingRequest.getTripPolicy(baseListBean.getId()), true, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				// Null or an empty JSON array leaves the ticket adapter unchanged, so no ticket
				// rows appear.
				if (json == null || "[]".equals(json))
					return;
				TypeToken<List<BaseDetailsBean>> token = new TypeToken<List<BaseDetailsBean>>() {
				};
				adapter.setDatas(httpFormatList(json, token));
			}
		});
		// 评论（与商家评论相同的 objType、type）
		httpPost(PingRequest.getShopComments(baseListBean.getId(), "0", "0"), false, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				TypeToken<List<CommentsBean>> token = new TypeToken<List<CommentsBean>>() {
				};
				List<CommentsBean> comments = json == null ? null : httpFormatListNoCorrect(json, token);
				// A null reply or a null or empty list all count as no comments: the placeholder
				// text shows and the nested list hides.
				boolean none = comments == null || comments.isEmpty();
				tv_no_comment.setVisibility(none ? View.VISIBLE : View.GONE);
				lv_comments.setVisibility(none ? View.GONE : View.VISIBLE);
				if (!none) {
					comAdapter.setDatas(comments);
					// The nested list sits inside lv_conn's footer, so its height is set from its
					// children after the data changes.
					ListHeight.setListViewHeightBasedOnChildren(lv_comments);
				}
			}
		});
	}

	private void writeIntroduce(BaseListBean bean) {
		// introduce wins when not blank, else discription is used even if blank; a null result
		// clears the text, and HTML is reduced to plain text before convertStr.
		String text = !isBlank(bean.getIntroduce()) ? bean.getIntroduce() : bean.getDiscription();
		tv_introduce.setText(text == null ? "" : convertStr(Html.fromHtml(text).toString()));
	}

	/** 已登录时为 true，否则提示去登录 */
	private boolean login(String msg) {
		if (getUser_2().isLogin())
			return true;
		showAlertDialog(msg, "登录", "取消", new DialogCallback() {
			@Override
			public void callback() {
				startActivity(MineLoginActivity.class);
			}
		});
		// Also false right after showing the dialog; the caller stops, and the login page opens
		// only if the user confirms.
		return false;
	}

	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the header, so position 1 maps to ticket index 0; the header gives -1 and the
		// footer gives the list size, and both are ignored.
		position -= 1;
		if (position < 0 || position >= adapter.getDatas().size())
			return;
		book(adapter.getDatas().get(position));
	}

	/** 预订门票：张数、游玩日期、取票人 */
	private void book(final BaseDetailsBean policy) {
		if (!login("请登录之后再预订"))
			return;
		final UserBean user = getUser_2().getUserBean();
		View layout = mInflate(R.layout.trip_order_dialog);
		final EditText et_count = (EditText) layout.findViewById(R.id.trip_order_et_count);
		final Button btn_date = (Button) layout.findViewById(R.id.trip_order_btn_date);
		final EditText et_name = (EditText) layout.findViewById(R.id.trip_order_et_name);
		final EditText et_phone = (EditText) layout.findViewById(R.id.trip_order_et_phone);
		// The dialog starts with one ticket and the user's real name and account name as the
		// pickup name and phone.
		et_count.setText("1");
		et_name.setText(user.getRealName());
		et_phone.setText(user.getName());
		btn_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToolMethods.showDatedialog(This, btn_date).show();
			}
		});
		new AlertDialog.Builder(this).setTitle(policy.getName()).setView(layout)
				.setPositiveButton("预订", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 日期对话框写的是 "yyyy-M-d-周X"
						String[] d = btn_date.getText().toString().split("[^0-9]+");
						int count;
						try {
							count = Integer.parseInt(et_count.getText().toString().trim());
						} catch (NumberFormatException e) {
							// An unparsable count becomes 0 so the check below rejects it.
							count = 0;
						}
						// The date button's text is split on runs of non-digits, so a
						// year-month-day-weekday text yields the three number groups first; fewer
						// than three groups, a count below 1, or a blank name or phone refuses the
						// order, and the dialog still closes since its positive button dismisses
						// it.
						if (count < 1 || d.length < 3 || isBlank(et_name.getText().toString())
								|| isBlank(et_phone.getText().toString())) {
							showText("请填写张数、游玩日期和取票人");
							return;
						}
						String money;
						try {
							// The total is price times count, e.g. price "20" and 3 tickets give
							// "60.0"; an unparsable price is sent as-is, without multiplying.
							money = String.valueOf(Double.parseDouble(policy.getPrice()) * count);
						} catch (Exception e) {
							money = policy.getPrice();
						}
						// The date is sent as the first three number groups joined by hyphens,
						// dropping the weekday; the spot's id fills two of the arguments.
						httpPost(PingRequest.put_tripMenu(count + "", policy.getId(), d[0] + "-" + d[1] + "-" + d[2],
								baseListBean.getId(), et_name.getText().toString().trim(), user.getId(), baseListBean.getId(),
								money, user.getRealName(), user.getName(), et_phone.getText().toString().trim(),
								baseListBean.getName(), policy.getName()), true, new HttpCallback() {
							@Override
							public void callback(String json, boolean isSuccess) {
								showConnMsgAlert(json, false);
							}
						});
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (isShared) {
			// mController comes from the base class; the SSO handler registered for requestCode
			// receives the result, and nothing is forwarded when none matches.
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null)
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
