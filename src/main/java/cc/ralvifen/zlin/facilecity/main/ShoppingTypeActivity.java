/*
 * Shows the subcategories of one category as a grid under an ad gallery, and opens
 * ShoppingListActivity for the tapped subcategory. init reads pid and shopFlag from the intent.
 * onLoad fills the grid with the locally stored rows whose parentId is pid. itemClick forwards the
 * tapped row's id and name, plus the title and shopFlag, under the extra keys that
 * ShoppingListActivity reads.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.database.DatabaseUtils;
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

public class ShoppingTypeActivity extends SectActivity {

    BaseGridAdapter adapter;

    RootAdapter<String> adapter_grid;

    @ViewInject(id = R.id.conn_grid, itemClick = "itemClick")
    GridView grid_main;

    /**
     * Rows handed to the grid adapter; itemClick indexes this list directly, so a grid position is
     * a list index.
     */
    List<BaseGridBean> listBeans;

    String pid;

    String shopFlag;

    /**
     * Header title from the intent, kept so it can be passed on to the list screen.
     */
    String title;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(ShoppingTypeActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(ShoppingTypeActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(ShoppingTypeActivity.this).onAppStart();
        PushManager.getInstance().initialize(this.getApplicationContext());
        setContentView(R.layout.shopping_type_layout);
        // The grid adapter is bound to the injected grid view.
        adapter = new BaseGridAdapter(this, grid_main);
    }

    @Override
    protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city, ImageView search, int searchType) {
        super.initialHeader(back, title, right, layout, city, search, searchType);
        this.title = getIntent().getStringExtra("INTENT_TITLE");
        title.setText(this.title);
    }

    @Override
    public void init() {
        super.init();
        // pid chooses both the ad gallery and the parent id of the grid rows.
        pid = getIntent().getStringExtra("pid");
        shopFlag = getIntent().getStringExtra("shopFlag");
        // 配置广告位
        initialAdGallery(pid);
    }

    @Override
    public void onLoad() {
        // 从数据库中间读取
        final Class<BaseGridBean> beanClass = BaseGridBean.class;
        String where = "parentId=" + DatabaseUtils.sqlEscapeString(String.valueOf(pid));

        listBeans = dbFindAllByWhere(beanClass, where);
        // An empty result skips setDatas, so this call adds no rows to the grid.
        if (listBeans.size() > 0) {
            // 获取UI
            wirteToShop(listBeans);
        }
    }

    private void wirteToShop(List<BaseGridBean> listBeans) {
        adapter.setDatas(listBeans);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    public void clickNum(View v) {
        v.getId();
    }

    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转列表
        Intent intent = new Intent(This, ShoppingListActivity.class);
        // The tapped subcategory becomes the list screen's pid and tab label, while title and
        // shopFlag pass through unchanged.
        intent.putExtra("pid", (listBeans.get(position)).getId());
        intent.putExtra("name", (listBeans.get(position)).getName());
        intent.putExtra("INTENT_TITLE", title);
        intent.putExtra("shopFlag", shopFlag);
        startActivity(intent);
    }

}
