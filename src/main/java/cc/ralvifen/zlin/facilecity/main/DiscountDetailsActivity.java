/*
 * Shows one discount ticket, passed in by ConsumeActivity under the "BEAN" extra, and lets the
 * user use or delete it. onCreate fills the views from the ticket once, hiding the value row when
 * the ticket has no value and the use button when the ticket is marked used. The use and delete
 * buttons each post the user id and ticket id to their own path, show the server's message in a
 * toast and close the screen. ConsumeActivity's onResume then reloads its list.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.CashTicketBean;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

import zlin.base.RootActivity;

public class DiscountDetailsActivity extends SectActivity {
	UserBean userBean;
	CashTicketBean cashTicketBean;
	@Override
	public void onResume() {
		super.onResume();
		userBean = getUser_2().getUserBean();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void initialHeader(Button back,Button title,Button right,LinearLayout view,TextView tv,ImageView img,int r){
		super.initialHeader(back, title, right, view, tv, img, r);
		title.setText("优惠券详情");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.discount_ticket_details);

		// The extra must be present, because every view filled below reads from this ticket.
		cashTicketBean = (CashTicketBean) getIntent().getSerializableExtra("BEAN");
		
		ImageView ivLogo = (ImageView) findViewById(R.id.dis_details_bg);
		this.imageLoad(ivLogo, cashTicketBean.getImage());
		
		TextView tvShopName = (TextView) findViewById(R.id.dis_details_shopName);
		tvShopName.setText(cashTicketBean.getShopName());
		
		TextView tvDueDate = (TextView) findViewById(R.id.dis_details_dueDate);
		tvDueDate.setText("截止日期："+cashTicketBean.getDueDate());
		
		TextView tvKeyWord = (TextView) findViewById(R.id.dis_details_keyWord);
		tvKeyWord.setText(cashTicketBean.getKeyWord());

		TextView tvValue = (TextView) findViewById(R.id.dis_details_value);
		LinearLayout valueLayout = (LinearLayout) findViewById(R.id.dis_details_value_layout);
		// A null value hides the whole value row instead of showing empty text.
		if(cashTicketBean.getValue() != null){
			tvValue.setText(cashTicketBean.getValue());
		}else{
			valueLayout.setVisibility(View.GONE);
		}
		
		TextView tvIntroduce = (TextView) findViewById(R.id.dis_details_introduce);
		tvIntroduce.setText(cashTicketBean.getIntroduce());
		
		ImageView ivUse = (ImageView) findViewById(R.id.dis_details_use_ticket);
		ivUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLoad_useTicket();
			}
		});
		// Any nonzero isUsed hides the use button, while the delete button stays available for
		// used tickets.
		if(cashTicketBean.getIsUsed() != 0){
			ivUse.setVisibility(View.GONE);
		}
		
		ImageView ivDelete = (ImageView) findViewById(R.id.dis_details_delete_ticket);
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLoad_deleteTicket();
			}
		});
				
	}

	@Override
	public void onLoad() {
		
	}

	//	使用优惠券
	private void onLoad_useTicket(){
		httpPost(PingRequest.getUseTicket(getUser_2().getUserBean().getId(),cashTicketBean.getId(),"discountticket/useTicket"), true, new RootActivity.HttpCallback() {

			@Override
			public void callback(String json, boolean isSucceed) {
				// A null or "[]" response leaves the screen open and shows no toast.
				if(json != null && !"[]".equals(json)){
					JSONObject obj = JSONHelper.formatSimpleObject(json);
					// The parsed object is turned back into a string and read as a MessageBean,
					// whose message is shown before the screen closes.
					MessageBean messageBean = httpFormat(obj.toString(),MessageBean.class);
					
					Toast.makeText(This, messageBean.getMsg(), Toast.LENGTH_SHORT).show();
					
					finish();
				}
			}
		});
	}
	//删除优惠券
	private void onLoad_deleteTicket(){
		// Same flow as onLoad_useTicket, but the request is built by getDeleteTicket and sent to
		// the delete path.
		httpPost(PingRequest.getDeleteTicket(getUser_2().getUserBean().getId(),cashTicketBean.getId(),"discountticket/deleteTicket"), true, new RootActivity.HttpCallback() {

			@Override
			public void callback(String json, boolean isSucceed) {
				if(json != null && !"[]".equals(json)){
					JSONObject obj = JSONHelper.formatSimpleObject(json);
					MessageBean messageBean = httpFormat(obj.toString(),MessageBean.class);
					
					Toast.makeText(This, messageBean.getMsg(), Toast.LENGTH_SHORT).show();
					
					finish();
				}
			}
		});
	}
}
