/*
 * Opens the search screen: onLoad reads the searchType extra from the launching intent, 0 if it is
 * missing, and uses it to set up the search box and the search type.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;

import cc.ralvifen.zlin.facilecity.base.SectActivity;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 查找
 *
 */
public class SearchActivity extends SectActivity {

	// #region 定义变量

	/** 获取intent传递参数 */
	private int searchType;

	// #endregion 定义变量

	// #region 父类继承方法

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());

		setContentView(R.layout.main_search);
	}

	@Override
	public void onLoad() {
		searchType = getIntent().getIntExtra("searchType", 0);

		// 初始化搜索框与搜索类型
		initialSearch();
		initialSearchType(searchType);
	}

	// #endregion 父类继承方法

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

}
