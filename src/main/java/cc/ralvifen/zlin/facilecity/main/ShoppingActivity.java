/*
 * Shows the subcategories of the category bean passed in the intent as a grid with an ad gallery
 * and a search-enabled header. init reads that bean, whose id serves as both the parent id and the
 * shop flag, and onLoad fills the grid with the rows in the local database whose parentId matches.
 * Tapping a cell opens a shop list when that category has no children of its own, or another
 * category screen when it does, passing the parent id, shop flag and cleaned title along.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.BaseGridAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootAdapter;

/**
 * 购物 二级界面
 *
 */
public class ShoppingActivity extends SectActivity {

	// #region 定义变量

	/** 分类网格 */
	@ViewInject(id = R.id.conn_grid, itemClick = "itemClick")
	GridView grid_main;
	/** 适配器实体类 */

	BaseGridAdapter adapter;

	RootAdapter<String> adapter_grid;

	/** 获取的商家网格的类型 */
	List<BaseGridBean> listBeans;

	/** 标识分类的父编号 */
	private String pid;

	private String shopFlag;

	BaseGridBean baseGridBean;

	// #endregion 定义变量

	// #region 父类继承方法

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

		setContentView(R.layout.shopping_layout);

		adapter = new BaseGridAdapter(this, grid_main);

	}

	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city,
			ImageView search, int searchType) {
		// Reads baseGridBean and pid, which init sets before it calls super.init(); pid is parsed
		// as the search type, so it must be a numeric string.
		title.setText(baseGridBean.getName().replace("\n", ""));
		search.setVisibility(View.VISIBLE);
		super.initialHeader(back, title, right, layout, city, search, Integer.valueOf(pid));
	}

	@Override
	public void init() {
		// 获取从类型界面传递的参数
		baseGridBean = this.getIntentValue(BaseGridBean.class);
		pid = baseGridBean.getId();
		shopFlag = baseGridBean.getId();
		// The gallery id is the category id minus 2, e.g. id "5" gives "3"; a non-numeric id makes
		// Integer.valueOf throw.
		initialAdGallery((Integer.valueOf(pid) - 2) + "");
		super.init();
	}

	@Override
	public void onLoad() {
		// 查询下属分类
		String where = String.format("parentId='%s'", pid);
		listBeans = dbFindAllByWhere(BaseGridBean.class, where);
		wirteToShop(listBeans);
	}

	public void loadGrid(BaseGridBean gridbean) {
		BaseGridBean nextBean;
		String where = String.format("parentId='%s'", gridbean.getId());
		List<BaseGridBean> nextBeans = dbFindAllByWhere(BaseGridBean.class, where);
		// No child rows means the tapped category is a leaf, so the shop list opens with its id
		// and name; otherwise ShoppingTypeActivity opens to show the next level.
		switch (nextBeans.size()) {
		case 0:
			nextBean = gridbean;

			Intent intent = new Intent(This, ShoppingListActivity.class);
			intent.putExtra("pid", nextBean.getId());
			intent.putExtra("name", nextBean.getName());
			intent.putExtra("shopFlag", shopFlag);
			// The title is the name of the category this screen was opened with, newlines removed,
			// not the name of the tapped cell.
			intent.putExtra("INTENT_TITLE", baseGridBean.getName().replace("\n", ""));
			startActivity(intent);
			break;
		default:

			intent = new Intent(This, ShoppingTypeActivity.class);
			intent.putExtra("pid", gridbean.getId());
			intent.putExtra("shopFlag", shopFlag);
			intent.putExtra("INTENT_TITLE", baseGridBean.getName().replace("\n", ""));
			startActivity(intent);
			break;
		}
	}

	// #endregion 父类继承方法

	// #region 重写父类方法

	private void wirteToShop(List<BaseGridBean> listBeans) {
		adapter.setDatas(listBeans);
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	public void clickNum(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes listBeans directly, which holds because this grid has no header
		// row.
		loadGrid(listBeans.get(position));
	}

	// #endregion 重写父类方法
}
