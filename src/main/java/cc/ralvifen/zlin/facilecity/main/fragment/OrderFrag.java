package cc.ralvifen.zlin.facilecity.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.ralvifen.zlin.facilecity.main.R;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Tab fragment for orders; it only inflates its layout, binds views and reports page views.
 */
public class OrderFrag extends Fragment {
    private RxAppCompatActivity activity;
    /**
     * Inflated once and reused, so bindings are done only on the first onCreateView.
     */
    private View rootView;//缓存Fragment view

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_order, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }
    @Bind(R.id.order_list)
    RecyclerView orderList;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    @Override
    public void onResume() {
        super.onResume();
        // Each onPageStart is paired with the onPageEnd in onPause so the page is measured.
        MobclickAgent.onPageStart("OrderFrag"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderFrag");
    }
}
