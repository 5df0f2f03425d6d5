/*
 * Shows the subcategories stored locally under one parent category as a grid, and opens a list for
 * the one tapped. init takes the parent id from the intent. onLoad queries the local database for
 * rows with that parentId and hands them to the grid adapter. A tap passes the chosen row's id and
 * name, the parent id and the tapped position to CateListActivity.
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

public class CateActivity extends SectActivity {
	BaseGridAdapter adapter;
	//数据源填充列表
	@ViewInject(id=R.id.conn_grid,itemClick="itemClick")
	GridView grid_main;
	
	//参数
	private String pid;
	/**
	 * Rows last read from the database; the grid receives them only when the query returned at
	 * least one row.
	 */
	private List<BaseGridBean> listBeans;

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
        //选择module xml
        this.setContentView(R.layout.cate_layout);
		adapter=new BaseGridAdapter(this,grid_main);
	}
	
	@Override
	protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city, ImageView search, final int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
        title.setText("美食分类");
	}
	
	@Override
	public void init() {
		super.init();
		// The parent id is taken only when the intent carries a String value; otherwise pid stays
		// null.
		if (getIntentValue(String.class)!=null) {
			pid=getIntentValue(String.class);
		}
	}

	@Override
	public void onLoad() {
		//加载分类
		Class<BaseGridBean> c=BaseGridBean.class;
        // 转义单引号，防止拼接条件被注入
        String where=String.format("parentId='%s'", pid == null ? null : pid.replace("'", "''"));
        listBeans=dbFindAllByWhere(c, where);
        // A null or empty result leaves the grid as it was.
        if (listBeans !=null&&listBeans.size()>0) {
            wirteToCitys(listBeans);
		}
	}
	
	private void wirteToCitys(List<BaseGridBean> listBeans) {
		adapter.setDatas(listBeans);
	}

	public void itemClick(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent=new Intent(This, CateListActivity.class);
		// Position is used directly as the data index, unlike the ticket list, which offsets for a
		// header.
		BaseGridBean gridBean=adapter.getDatas().get(position);
        // A name that is null or only spaces makes the tap do nothing.
        if (gridBean.getName()==null||gridBean.getName().trim().length()==0) {
            return;
        }
		intent.putExtra("pid", gridBean.getId());	   //二级分类id
        intent.putExtra("name",gridBean.getName());    //二级分类name
        intent.putExtra("grand_pid",pid);   //一级分类id
        intent.putExtra("index",position);  //点击位置

		startActivity(intent);
	}
}
