/*
 * Shows one message passed in as the serializable "BEAN" extra, filling its title, sender and date
 * and rendering its HTML body in a WebView. If the message is still flagged unread ("0"), it posts
 * a read request and ignores the reply.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.MsgBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;

public class MessageDetailsActivity extends SectActivity {
	
	@ViewInject(id = R.id.message_details_title)
	private TextView title;
	@ViewInject(id = R.id.message_details_sender)
	private TextView sender;
	@ViewInject(id = R.id.message_details_time)
	private TextView time;
	@ViewInject(id = R.id.message_details_content)
	private WebView mWebView;
	
	private MsgBean msgBean;

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("消息内容");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 开启推送
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());

		setContentView(R.layout.message_details);

		msgBean = (MsgBean) getIntent().getSerializableExtra("BEAN");
		// getReadFlag() is dereferenced directly, so the extra must be present and its flag set.
		if (msgBean.getReadFlag().equals("0")) {
			httpPost(PingRequest.getUserMsg(msgBean.getId()), false, new RootActivity.HttpCallback() {
				public void callback(String result, boolean isCache) {}
			});
		}
		this.title.setText(msgBean.getMsgContent().getTitle());
		this.sender.setText(msgBean.getMsgContent().getSender());
		this.time.setText(msgBean.getMsgContent().getSendDate());

		showWebContent();
	}

	@Override
	public void onLoad() {}
	
	private void showWebContent(){
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The body is rendered as HTML with a null base URL, so relative links in it have no base
		// to resolve against.
		mWebView.loadDataWithBaseURL(null, msgBean.getMsgContent().getContent(), null, "UTF-8", null);
		
		mWebView.setWebViewClient(new WebViewClient(){
			// Any load error stops the page and closes the screen.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.stopLoading();
				view.clearView();
				finish();
			}

			// Returning true after loading the URL keeps tapped links inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		mWebView.setWebChromeClient(new WebChromeClient(){
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The progress indicator is cancelled only once loading reports 100.
				if (newProgress == 100)
					cancelProgress();
			}
		});
	}
}
