/*
 * Shows the installed version, asks the server for the latest one and offers a download link only
 * when the server's version is newer. onLoad reads the local versionName, then the reply sets
 * downloadUrl, the text views and the button; clickDownload passes downloadUrl to sendUrl.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

/**
 * 检查更新：PingRequest.updateApp 应答 {version, url, content}，比本机版本新时可下载
 */
public class MoreUpdateActivity extends SectActivity {

	@ViewInject(id = R.id.more_update_tv_current)
	TextView tv_current;
	@ViewInject(id = R.id.more_update_tv_latest)
	TextView tv_latest;
	@ViewInject(id = R.id.more_update_tv_content)
	TextView tv_content;
	@ViewInject(id = R.id.more_update_btn_download, click = "clickDownload")
	Button btn_download;

	private String current;
	private String downloadUrl;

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
		setContentView(R.layout.more_update_layout);
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("检查更新");
	}

	@Override
	public void onLoad() {
		try {
			current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			// A lookup failure leaves current null; the label then shows 未知 and compareVersion
			// counts it as older than any reply.
			current = null;
		}
		tv_current.setText("当前版本：" + (isBlank(current) ? "未知" : current));
		httpPost(PingRequest.updateApp(), true, new HttpCallback() {
			@Override
			public void callback(String json, boolean isSuccess) {
				JSONObject object = JSONHelper.formatSimpleObject(json);
				if (object == null) {
					tv_latest.setText("获取版本信息失败，请稍后再试");
					return;
				}
				// optString gives "" for a missing key, so a missing version or url falls to the
				// else branch.
				String latest = object.optString("version");
				downloadUrl = object.optString("url");
				tv_content.setText(object.optString("content"));
				if (!isBlank(latest) && !isBlank(downloadUrl) && compareVersion(latest, current) > 0) {
					tv_latest.setText("最新版本：" + latest);
					btn_download.setVisibility(View.VISIBLE);
				} else {
					tv_latest.setText("已是最新版本");
				}
			}
		});
	}

	public void clickDownload(View v) {
		sendUrl(downloadUrl);
	}

	/** 按点分的数字逐段比较，如 "1.10" 比 "1.9" 新；本机版本未知时算作最旧 */
	private static int compareVersion(String a, String b) {
		if (b == null)
			return 1;
		String[] x = a.split("\\."), y = b.split("\\.");
		// Runs to the longer length with missing parts read as 0, so "1.2" and "1.2.0" compare
		// equal; "1.10" against "1.9" stops at 10 - 9 = 1.
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = number(x, i) - number(y, i);
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			// Non-digits are stripped first, so "3b" reads 3; a part left empty or too large for
			// int throws and counts as 0.
			return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
