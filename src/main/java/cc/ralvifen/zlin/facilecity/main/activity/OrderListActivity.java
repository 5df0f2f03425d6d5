/*
 * Order list screen with five tabs, each page an OrderFrag told which order status to list. The
 * FragmentPagerAdapter supplies pages and titles, and setupWithViewPager builds the tabs from
 * those titles. For that reason the adapter must be set before the tab layout is linked. Back
 * simply closes the screen.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.fragment.OrderFrag;

import com.umeng.analytics.MobclickAgent;

public class OrderListActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.recycler_tab_layout)
    TabLayout recyclerTabLayout;
    @Bind(R.id.child_view)
    ViewPager childView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_list);
        ButterKnife.bind(this);
        title.setText("订单列表");
        // FragmentPagerAdapter calls getItem only when the fragment manager does not already hold
        // the fragment for a position, so each page's arguments are set once.
        childView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The tab's position is the order status it lists; 全部 (0) sends none.
                OrderFrag frag = new OrderFrag();
                Bundle bundle = new Bundle();
                // Every position, including 0 for the first tab, is passed as orderStatus
                // unchanged, so tab order and status codes must stay aligned.
                bundle.putInt("orderStatus", position);
                frag.setArguments(bundle);
                return frag;
            }

            @Override
            public int getCount() {
                // Must agree with the cases in getPageTitle; a position without a case gets an
                // empty title.
                return 5;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "全部";
                    case 1:
                        return "待付款";
                    case 2:
                        return "待使用";
                    case 3:
                        return "待评价";
                    case 4:
                        return "退款";
                }
                return "";
            }
        });
        childView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerTabLayout.setupWithViewPager(childView);
        setUpIndicatorWidth(recyclerTabLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause; the page name matches the one ended there.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("OrderListActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("OrderListActivity");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        this.finish();
    }
}
