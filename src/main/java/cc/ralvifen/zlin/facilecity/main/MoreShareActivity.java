/*
 * Shares one fixed invitation text through one of three rows. Two rows pass the text to sendMsg
 * and shareToSN. The third builds a text message through the WeChat SDK. The SDK handle is created
 * and registered with the app id in onCreate, which has to happen before a share click uses it.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;

import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 分享好友
 */
public class MoreShareActivity extends SectActivity {

	@ViewInject(id = R.id.more_share_linearLayout2, click = "clickStart")
	RelativeLayout linearLayout2;
	@ViewInject(id = R.id.more_share_linearLayout3, click = "clickStart")
	RelativeLayout linearLayout3;
	@ViewInject(id = R.id.more_share_linearLayout4, click = "clickStart")
	RelativeLayout linearLayout4;
	private IWXAPI api;
	/**
	 * The same text is used on every channel, and for the WeChat message it is both the body and
	 * the description.
	 */
	private String text = "大家都在使用乐邻汇、订快餐、找电影、找商店，快来下载使用吧！网址：www.city-portal.example!";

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
		setContentView(R.layout.more_share_layout);
		// The true argument turns on signature checking; registerApp with the same id must run
		// before sendReq.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void initialHeader(Button btn_back, Button btn_title,
			Button btn_right, LinearLayout Llayout_root,
			TextView tv_indicate_city, ImageView iv_indicate_arrow,
			int source_id) {
		super.initialHeader(btn_back, btn_title, btn_right, Llayout_root,
				tv_indicate_city, iv_indicate_arrow, source_id);
		btn_title.setText("分享好友");
	}

	@Override
	public void onLoad() {

	}

	public void clickStart(View v) {
		switch (v.getId()) {
		case R.id.more_share_linearLayout2:

			sendMsg(text);
			break;
		case R.id.more_share_linearLayout3:

			 shareToSN(text);

			break;
		case R.id.more_share_linearLayout4:

			WXTextObject textObj = new WXTextObject();
			textObj.text = text;
			WXMediaMessage msg = new WXMediaMessage();
			// A text-only message: the WXTextObject carries the body, and the description repeats
			// it.
			msg.mediaObject = textObj;
			msg.description = text;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each request a distinct transaction id, which
			// the SDK returns with its response so the reply can be matched to it.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;

			api.sendReq(req);

			break;
		default:
			break;
		}

	}

}
