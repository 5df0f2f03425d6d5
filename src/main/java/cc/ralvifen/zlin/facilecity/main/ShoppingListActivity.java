/*
 * Shows a filterable list of shops for one category and opens a shop's detail screen on tap. One
 * request map is built in onCreate and then edited in place. It carries the category id, sort
 * order and page number. Every filter change writes into that map and calls onLoadList. onLoadList
 * can show locally stored rows first, then posts the request and shows the reply; for cached loads
 * it also replaces the stored rows in the background. The left tab opens a two-level category
 * popup read from the local database, the right tab opens a sort popup, and opening one always
 * closes the other.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.BaseListAdapter;
import cc.ralvifen.zlin.facilecity.adapter.PopGridAdapter;
import cc.ralvifen.zlin.facilecity.adapter.PopStatusAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.tool.ThreadExecutorHelper;
import zlin.view.CML_UP;

public class ShoppingListActivity extends SectActivity {

    @ViewInject(id = R.id.conn_radiogroup)
    RadioGroup radiogroup_top;

    @ViewInject(id = R.id.top_list_radio_left)
    RadioButton radio_left;

    @ViewInject(id = R.id.top_list_radio_right)
    RadioButton radio_right;

    @ViewInject(id = R.id.conn_list, itemClick = "itemClick")
    CML_UP lv_main;

    /**
     * Position last picked in the first-level category list; writeToGrid reads it to decide
     * whether to trim the second-level list.
     */
    int flag_pop_grid_1 = 0;

    int flag_pop_grid_2 = 0;

    BaseListAdapter adapter_main;

    PopupWindow pop_right;

    PopupWindow pop_left;

    PopupWindow pop_mid;

    /**
     * Category group passed in by the caller; it is the parentId of the first-level rows and
     * decides which first-level positions open a submenu.
     */
    private String shopFlag;

    ListView list_pop_grid_1;
    ListView list_pop_grid_2;
    ListView list_pop_status;

    private PopGridAdapter adapter_pop_grid_1;
    private PopGridAdapter adapter_pop_grid_2;
    private PopStatusAdapter adapter_pop_status;

    /**
     * Current category id; it starts from the intent, is replaced by each category pick, and keys
     * the local cache of the shop list.
     */
    private String pid;
    /**
     * Request parameters shared by the first load, every filter listener and pull-down paging; the
     * listeners change this map in place instead of rebuilding it.
     */
    private Map<String, String> params;
    /**
     * Sort labels; the picked index is sent as the order value, except index 0, which stores a
     * null order.
     */
    static String[] wheelData = new String[]{"默认排序", "最近外送", "离我最近", "最近优惠"};

    /**
     * Each resume and its matching pause are reported to the analytics agent, so time on this
     * screen is tracked.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(ShoppingListActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(ShoppingListActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the app start with both push services each time this screen is created.
        PushAgent.getInstance(ShoppingListActivity.this).onAppStart();
        PushManager.getInstance().initialize(this.getApplicationContext());
        setContentView(R.layout.top_long_list_layout);
        // Tab selection is kept by setSelected, and the click listener below flips it the same
        // way.
        radio_left.setSelected(true);
        radio_right.setSelected(false);
        // 设置 顶部标签
        radio_left.setText(trimFirst(getIntent().getStringExtra("name")));

        // The popup adapters are bound to the list views that init inflates, and the sort list is
        // filled at once from wheelData.
        adapter_pop_grid_1 = new PopGridAdapter(This, list_pop_grid_1);
        adapter_pop_grid_2 = new PopGridAdapter(This, list_pop_grid_2);
        adapter_pop_status = new PopStatusAdapter(This, list_pop_status);
        adapter_pop_status.setDatas(Arrays.asList(wheelData));
        // The main adapter gets a header and a footer view, which is why itemClick subtracts one
        // from the tapped position.
        adapter_main = new BaseListAdapter(this, lv_main, newListHeader(), newListFooter());
        // Builds the request map from the user's city id, pid and "1", with every other filter
        // left null.
        params = PingRequest.getallShopList(null, UserInfo.getCityId(), null, null, null, pid, "1", null, null, null, null, null, null, null, null);
    }

    @Override
    protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city, ImageView search, int searchType) {
        super.initialHeader(back, title, right, layout, city, search, searchType);
        // The header title comes from the caller's INTENT_TITLE extra.
        title.setText(getIntent().getStringExtra("INTENT_TITLE"));
    }

    @Override
    public void init() {
        super.init();
        pid = getIntent().getStringExtra("pid");
        shopFlag = getIntent().getStringExtra("shopFlag");
        // 弹出栏目
        LinearLayout popup_layout_1 = (LinearLayout) getLayoutInflater().inflate(R.layout.popwindow_all_choice, null);
        LinearLayout popup_layout_com_3 = (LinearLayout) getLayoutInflater().inflate(R.layout.popwindow_composition_choice, null);

        list_pop_grid_1 = (ListView) popup_layout_1.findViewById(R.id.listview_1);
        list_pop_grid_2 = (ListView) popup_layout_1.findViewById(R.id.listview_2);
        list_pop_status = (ListView) popup_layout_com_3.findViewById(R.id.listview_composition_1);

        // Both popups fill the screen below the tab bar with gray at alpha 200 of 255, and are
        // focusable so their lists take input while shown.
        pop_left = new PopupWindow(popup_layout_1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop_left.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        pop_left.getBackground().setAlpha(200);
        pop_left.setFocusable(true);
        pop_left.update();

        pop_right = new PopupWindow(popup_layout_com_3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop_right.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        pop_right.getBackground().setAlpha(200);
        pop_right.setFocusable(true);
        pop_right.update();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every child of the radio group gets the same listener, which closes both popups before
        // showing the one for the tapped tab.
        for (int i = 0; i < radiogroup_top.getChildCount(); i++)
            radiogroup_top.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {// 左 分类 右 排序
                        case R.id.top_list_radio_left:
                            radio_left.setSelected(true);
                            radio_right.setSelected(false);
                            if (pop_left != null) pop_left.dismiss();
                            if (pop_right != null) pop_right.dismiss();
                            pop_left.showAsDropDown(radiogroup_top);
                            break;
                        case R.id.top_list_radio_right:
                            radio_left.setSelected(false);
                            radio_right.setSelected(true);
                            if (pop_left != null) pop_left.dismiss();
                            if (pop_right != null) pop_right.dismiss();
                            pop_right.showAsDropDown(radiogroup_top);
                            break;
                    }
                }
            });
        // 控制分类栏目
        list_pop_grid_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A first-level pick switches the tab label, pid and shopTypeId to it before
                // deciding whether to drill down.
                flag_pop_grid_1 = position;
                BaseGridBean gridBean = (BaseGridBean) adapter_pop_grid_1.getDatas().get(position);
                radio_left.setText(trimFirst(gridBean.getName()));
                pid = gridBean.getId();
                params.put("shopTypeId", pid);

                adapter_pop_grid_1.curent = position;
                adapter_pop_grid_1.notifyDataSetChanged();

                // Which positions open a second level depends on shopFlag: for "5" only position
                // 3, for "6" positions 3, 4, 5 and 8, and for any other value only position 7. Any
                // other pick closes the popup and reloads from page 1 without the cache; for
                // example, shopFlag "5" with position 1 reloads at once.
                if (shopFlag.equals("5"))
                {
                    if (flag_pop_grid_1 == 3)
                    {
                        // Fills the second-level list with the children of the picked id and shows
                        // it, leaving the popup open.
                        onLoad_pop_grid_2(pid);
                        list_pop_grid_2.setVisibility(View.VISIBLE);
                    } else {
                        // 隐藏弹出栏
                        pop_left.dismiss();
                        params.put("shopTypeId", pid);
                        params.put("pageNo", "1");
                        onLoadList(params, false);
                    }
                } else if (shopFlag.equals("6"))
                {
                    if (flag_pop_grid_1 != 3 && flag_pop_grid_1 != 4 && flag_pop_grid_1 != 5 && flag_pop_grid_1 != 8)  //  计数从0开始
                    {
                        pop_left.dismiss();
                        params.put("shopTypeId", pid);
                        params.put("pageNo", "1");
                        onLoadList(params, false);
                    } else {
                        onLoad_pop_grid_2(pid);
                        list_pop_grid_2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (flag_pop_grid_1 == 7)
                    {
                        onLoad_pop_grid_2(pid);
                        list_pop_grid_2.setVisibility(View.VISIBLE);
                    } else {
                        pop_left.dismiss();
                        params.put("shopTypeId", pid);
                        params.put("pageNo", "1");
                        onLoadList(params, false);
                    }
                }
            }
        });
        list_pop_grid_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second-level pick always closes the popup and reloads page 1 of that
                // subcategory without the cache.
                flag_pop_grid_2 = position;
                BaseGridBean gridBean = (BaseGridBean) adapter_pop_grid_2.getDatas().get(position);
                radio_left.setText(trimFirst(gridBean.getName()));
                pid = gridBean.getId();
                adapter_pop_grid_2.curent = position;
                adapter_pop_grid_2.notifyDataSetChanged();
                // 隐藏弹出栏
                pop_left.dismiss();
                params.put("shopTypeId", pid);
                params.put("pageNo", "1");
                onLoadList(params, false);
            }
        });
        list_pop_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                radio_right.setText(wheelData[position]);
                adapter_pop_status.curent = position;
                adapter_pop_status.notifyDataSetChanged();

                // For example, picking index 2 sends order "2"; pageNo keeps whatever value it
                // already had.
                if (position == 0) {
                    params.put("order", null);
                } else {
                    params.put("order", position + "");
                }
                onLoadList(params, false);
                pop_right.dismiss();
            }
        });
    }

    /**
     * The first load uses the cache, and the first-level categories are then filled from the
     * database.
     */
    @Override
    public void onLoad() {
        // 加载数据
        onLoadList(params, true);
        // 配置第一级分类
        onLoad_pop_grid_1();
    }

    /**
     * Reloads the main list for params; cache decides both whether stored rows are shown first and
     * whether the reply is written back to the store.
     */
    public void onLoadList(Map<String, String> params, boolean cache) {
        // configAdapter runs first, so the pull-up copy takes the params as they are at this
        // moment.
        configAdapter(params);
        // Clearing first means no rows from the previous filter stay visible while the new load
        // runs.
        adapter_main.setDatas(null);
        boolean hasProgress = true;
        // 从数据库中间读取
        final Class<BaseListBean> beanClass = BaseListBean.class;
        // sqlEscapeString quotes and escapes pid, so the lookup compares shopTypeId with it as a
        // string literal.
        String where = "shopTypeId=" + DatabaseUtils.sqlEscapeString(String.valueOf(pid));

        final List<BaseListBean> listBeans = dbFindAllByWhere(beanClass, where);
        // When cached rows are shown, the request runs without a progress indicator.
        if (cache && listBeans != null && listBeans.size() > 0) {
            wirteToShop(listBeans);
            hasProgress = false;
        }

        httpPost(params, hasProgress, new RootActivity.HttpCallback() {

            @Override
            public void callback(String json, boolean isSuccess) {
                // 解析 json数据
                if (json != null && !"[]".equals(json)) {
                    // A null reply or an empty JSON array leaves the list as it is: empty, or
                    // showing the cached rows.
                    TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
                    };
                    final List<BaseListBean> listBeans = httpFormatList(json, token);
                    // 写入到 shopadapter
                    wirteToShop(listBeans);

                    // On a worker thread, the stored rows for this category are deleted before the
                    // new ones are saved, so the new rows are not removed by the delete.
                    if (cache) {
                        ThreadExecutorHelper.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // 执行写入数据库操作
                                dbDeleteByWhere(beanClass, where);
                                dbSaveAll(listBeans);
                            }
                        });
                    }
                }
            }
        });
        // 第二级列表隐藏
        list_pop_grid_2.setVisibility(View.INVISIBLE);
    }

    // 配置第一级分类
    // 读取数据
    private void onLoad_pop_grid_1() {
        // 从数据库中间读取
        final Class<BaseGridBean> beanClass = BaseGridBean.class;
        // First-level categories are the stored rows whose parentId equals shopFlag.
        String where = "parentId=" + DatabaseUtils.sqlEscapeString(String.valueOf(shopFlag));
        final List<BaseGridBean> gridBeans = dbFindAllByWhere(beanClass, where);
        // An empty result leaves the adapter's earlier data in place.
        if (gridBeans.size() > 0) {
            adapter_pop_grid_1.setDatas(gridBeans);
        }
    }

    // 设置列表适配器
    private void wirteToShop(List<BaseListBean> listBeans) {
        adapter_main.setDatas(listBeans);
    }

    // 配置第二级分类
    // 读取数据
    private void onLoad_pop_grid_2(String pid) {
        // 从数据库中间读取
        final Class<BaseGridBean> beanClass = BaseGridBean.class;
        // Second-level categories are the stored rows whose parentId is the picked first-level id.
        String where = "parentId=" + DatabaseUtils.sqlEscapeString(String.valueOf(pid));
        List<BaseGridBean> gridBeans = dbFindAllByWhere(beanClass, where);
        writeToGrid(adapter_pop_grid_2, gridBeans);
    }

    // 设置 pop 适配器
    private void writeToGrid(PopGridAdapter adapter_pop_grid, List<BaseGridBean> gridBeans) {
        // When the first-level pick was position 2, the second level shows all but its last row,
        // taken from a copy so the list read from the database stays whole; for example, 6
        // children show as 5. Newlines are not stripped in this branch.
        if (adapter_pop_grid == adapter_pop_grid_2 && flag_pop_grid_1 == 2 && gridBeans.size() > 0) {
            // 第二级分类位置2时移除最后一项
            List<BaseGridBean> gridBeansRemove = new ArrayList<BaseGridBean>();
            gridBeansRemove.addAll(gridBeans);
            gridBeansRemove.remove(gridBeans.size() - 1);
            adapter_pop_grid.setDatas(gridBeansRemove);
        } else {
            // 去掉名字中的换行
            if (null != gridBeans) {
                for (BaseGridBean beans : gridBeans) {
                    // Code 10 is the newline character; any name containing it is rewritten on the
                    // bean itself.
                    if (null != beans.getName() && beans.getName().indexOf(10) >= 0) {
                        beans.setName(beans.getName().replaceAll("\n", ""));
                    }
                }
            }
            adapter_pop_grid.setDatas(gridBeans);
        }
    }

    // 列表item click
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, so the data index is position - 1, and beyondPosition is
        // checked with that index; for example, tapping row 3 opens element 2.
        if (!beyondPosition(parent, position - 1)) {
            // 跳转
            Intent intent = new Intent(This, DetailBaseExpressActivity.class);
            intent.putExtra("BEAN", (Serializable) adapter_main.getDatas().get(position - 1));
            // The detail screen receives the tapped bean together with ACTION 105.
            intent.putExtra("ACTION", 105);
            startActivity(intent);
        }
    }

    public void configAdapter(Map<String, String> params) {
        // Pull-down paging uses the shared map itself, under the key pageNo, with 1 and 10 as its
        // two numbers.
        adapter_main.configPullDownParams(params, "pageNo", 1, 10);
        // 复制一份参数给上拉加载使用
        Map<String, String> _params = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            _params.put(entry.getKey(), entry.getValue());
        }
        adapter_main.configPullUpParams(_params);

        // Both paging listeners turn a reply into a list of BaseListBean with the same TypeToken
        // as the first load.
        adapter_main.setOnPullDownListener(new RootAdapter.PullDownListener<BaseListBean>() {

            @Override
            public List<BaseListBean> update(String json) {
                TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
                };
                return httpFormatList(json, token);
            }
        });

        adapter_main.setOnPullUpListener(new RootAdapter.PullUpListener<BaseListBean>() {

            @Override
            public List<BaseListBean> update(String json) {
                TypeToken<List<BaseListBean>> token = new TypeToken<List<BaseListBean>>() {
                };
                return httpFormatList(json, token);
            }
        });
    }

}
