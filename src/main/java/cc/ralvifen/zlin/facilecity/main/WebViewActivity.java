/*
 * Renames the caller's "url" and "title" extras to the keys WebActivity reads, before
 * super.onCreate runs.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;

/**
 * 网页：调用方以 "url"、"title" 传入，由 WebActivity（"args_web_url"、"args_web_title"）显示
 */
public class WebViewActivity extends WebActivity {

	@Override
	public void onCreate(Bundle arg0) {
		getIntent().putExtra("args_web_url", getIntent().getStringExtra("url"));
		getIntent().putExtra("args_web_title", getIntent().getStringExtra("title"));
		super.onCreate(arg0);
	}
}
