/*
 * Shows web content in a WebView, either from a URL or from an HTML string passed in the intent.
 * It adds an optional header built from a serialized BaseListImageBean and a title taken from the
 * intent. init configures the WebView and a client that opens a progress dialog when a page starts
 * and closes it when the page finishes or fails. onCreate then loads the content, so wv must
 * already be set by init when those lines run, and onDestroy closes any dialog still showing.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseListImageBean;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class WebActivity extends SectActivity {

	/**
	 * Replaced with a new dialog each time a page starts loading.
	 */
	ProgressDialog dialog_progress;
	WebView wv;
	WebSettings ws;
	
	TextView tv_title,tv_content1,tv_content2;
	LinearLayout layout_header;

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
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.web_layout);
		
		layout_header = (LinearLayout)findViewById(R.id.web_layout_header);
		tv_title = (TextView)findViewById(R.id.web_tv_title);
		tv_content1 = (TextView)findViewById(R.id.web_tv_content1);
		tv_content2 = (TextView)findViewById(R.id.web_tv_content2);
		
		// The "BEAN" extra is optional; without it the header keeps the visibility set in the
		// layout.
		BaseListImageBean imageBean = (BaseListImageBean) getIntent().getSerializableExtra("BEAN");
		
		if(imageBean != null)
		{
			layout_header.setVisibility(View.VISIBLE);
			tv_title.setText(imageBean.getTitle());
			// The source and publish time are appended to whatever label text the layout already
			// gives these views.
			tv_content1.setText(tv_content1.getText().toString()+imageBean.getSource());
			tv_content2.setText(tv_content2.getText().toString()+imageBean.getPublictime());
		}
		// Missing or empty extras are skipped; if both a URL and HTML data are given, both loads
		// are started, the data one last.
		String web_url = getIntent().getStringExtra("args_web_url");
		if (web_url != null && web_url.length() > 0)
			wv.loadUrl(web_url);
		

		String web_data = getIntent().getStringExtra("args_web_data");
		if (web_data != null && web_data.length() > 0){
			// Relative image paths are resolved against the site host
			web_data = web_data.replaceAll("<img src=\"", "<img src=\"http://images.example");
			// The HTML is loaded as UTF-8 text with no base URL, so image paths must already be
			// absolute after the rewrite above.
			wv.loadDataWithBaseURL(null, web_data, "text/html", "utf-8", null);
		}
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		// The header title comes from the "args_web_title" extra.
		title.setText(getIntent().getStringExtra("args_web_title"));
	}

	@Override
	public void init() {
		super.init();

		wv = (WebView) findViewById(R.id.conn_webview);
		ws = wv.getSettings();
		// JavaScript is enabled for loaded pages while file-system access from the WebView is
		// turned off.
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(false);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start, including redirects, stores a new dialog here, overwriting the
				// previous reference.
				dialog_progress = showProgressDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				if (dialog_progress != null && dialog_progress.isShowing())
					dialog_progress.dismiss();

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				showLog("onReceivedError");
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (dialog_progress != null && dialog_progress.isShowing())
					dialog_progress.dismiss();
			}
		});

	}

	/**
	 * Content is loaded in onCreate, so nothing more is fetched here.
	 */
	@Override
	public void onLoad() {

	}

	@Override
	protected void onDestroy() {
		// The dialog is closed before the activity is torn down so it does not outlive its window.
		if (dialog_progress != null && dialog_progress.isShowing())
			dialog_progress.dismiss();
		super.onDestroy();
	}
}
