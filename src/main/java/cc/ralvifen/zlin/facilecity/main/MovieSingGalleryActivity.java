/*
 * Shows a list of image URLs, passed in the "userList" string array extra, in the CMG_AD gallery;
 * onCreate sets the layout, initialHeader sets the title, and onLoad hands the list over.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.view.CMG_AD;

/**
 * 演唱会图片：MovieSingListActivity 以 "userList" 传入图片地址
 */
public class MovieSingGalleryActivity extends SectActivity {

	@ViewInject(id = R.id.movie_sing_gallery)
	CMG_AD gallery;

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
		// Each open reports app start to both push SDKs, as the other pages here do.
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.movie_sing_gallery_layout);
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("演唱会图片");
	}

	@Override
	public void onLoad() {
		List<String> urls = getIntent().getStringArrayListExtra("userList");
		// A missing extra gives null, and the gallery is then left without data.
		if (urls != null)
			gallery.setDatas(urls);
	}
}
