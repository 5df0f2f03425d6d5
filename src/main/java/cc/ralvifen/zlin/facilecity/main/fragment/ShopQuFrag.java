/*
 * Lists four fixed table sizes for taking a queue number, and tapping a row stores its position as
 * the adapter's selection. The confirm button asks for a table while nothing is selected;
 * otherwise it opens a count picker followed by a message popup. The cached rootView and adapter
 * mean the list is built once per fragment instance.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.ShopQuAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.Table;
import cc.ralvifen.zlin.facilecity.main.windows.SelectNumPW;
import cc.ralvifen.zlin.facilecity.main.windows.TextPW;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.utils.MyDecoration;
import com.yimi.ymhttp.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopQuFrag extends Fragment {
    @Bind(R.id.table_list)
    RecyclerView tableList;
    private RxAppCompatActivity activity;
    private View rootView;
    private List<Table> tables = new ArrayList<>();
    private ShopQuAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused rootView skips inflation, so rows are not added twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_shop_qu, container, false);
            ButterKnife.bind(this, rootView);
            if (adapter == null) {
                tables.add(new Table("小桌", "1-2人"));
                tables.add(new Table("中桌", "3-6人"));
                tables.add(new Table("大桌", "7人以上"));
                tables.add(new Table("包厢", "10人"));
                adapter = new ShopQuAdapter(tables);
                tableList.setLayoutManager(new LinearLayoutManager(activity));
                tableList.addItemDecoration(new MyDecoration(activity, 0, 1, getResources().getColor(R.color.black_e)));
                tableList.setAdapter(adapter);
                tableList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Uses ShopQuFrag.this because the listener's parameter named adapter
                        // hides the field.
                        ShopQuFrag.this.adapter.setIndex(position);
                    }
                });
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Page start and end are paired in onResume and onPause under the same name, so analytics
        // can time this page.
        super.onResume();
        //友盟时间
        MobclickAgent.onPageStart("ShopQuFrag");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟时间
        MobclickAgent.onPageEnd("ShopQuFrag");
    }

    /**
     * adapter is created in onCreateView before the button is reachable, so getIndex can be called
     * here.
     */
    @OnClick(R.id.sure)
    public void onViewClicked(final View view) {
        // An index of -1 means no table row has been chosen yet.
        if (adapter.getIndex() == -1) {
            SCToastUtil.showToast(activity, "请选择桌位");
        } else {
            new SelectNumPW(activity, view, new SelectNumPW.CallBack() {
                @Override
                public void sure(String result) {
                    new TextPW(activity, view, "取号",
                            "未到就餐时间或平台叫号系统未开启",
                            new TextPW.CallBack() {
                                @Override
                                public void sure() {

                                }
                            });
                }
            });
        }
    }
}
