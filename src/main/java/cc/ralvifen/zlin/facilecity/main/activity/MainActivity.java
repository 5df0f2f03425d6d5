/*
 * Hosts four tab pages in one container and switches between them by showing one page and hiding
 * the rest, so a hidden page keeps its state. onCreate binds the tab views, adds all four pages in
 * one transaction and then opens tab 0. Tab clicks arrive through onViewClicked. Results of
 * screens opened from here are routed to the matching page by request code. Analytics sessions
 * open on resume and close on pause.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.fragment.CardFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.HomeFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.MineFrag;
import cc.ralvifen.zlin.facilecity.main.fragment.NearbyFrag;

import com.umeng.analytics.MobclickAgent;

/**
 * 主页：首页、附近、卡券、我的四个标签。四个页面一开始全部加入（首页定位后要更新附近页），用显示/隐藏切换；
 * 它们在本页上启动的页面的结果也由本页转给它们。
 */
public class MainActivity extends BaseActivity {
    @Bind(R.id.tab_home)
    TextView tabHome;
    @Bind(R.id.tab_nearby)
    TextView tabNearby;
    @Bind(R.id.tab_card)
    TextView tabCard;
    @Bind(R.id.tab_mine)
    TextView tabMine;

    /**
     * frags and tabs are parallel arrays: frags[i] is the page for tabs[i]. Their order (home,
     * nearby, card, mine) must match the indices that onViewClicked passes to showTab.
     */
    private Fragment[] frags;
    private TextView[] tabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The tab fragments are singletons for this activity's life, so restored copies are not wanted.
        super.onCreate(null);
        setContentView(R.layout.ac_main);
        ButterKnife.bind(this);
        // onActivityResult calls the same newInstance factories again to reach these pages.
        frags = new Fragment[]{HomeFrag.newInstance(), NearbyFrag.newInstance(), CardFrag.newInstance(), MineFrag.newInstance()};
        tabs = new TextView[]{tabHome, tabNearby, tabCard, tabMine};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment frag : frags) {
            // All four pages are added before any is shown, so a hidden page already exists and
            // can take updates while another tab is open.
            ft.add(R.id.main_content, frag);
        }
        ft.commit();
        // This runs after the add transaction so that every page exists before it is shown or
        // hidden. For example, showTab(0) shows the home page, hides the other three and marks
        // only tabHome as selected.
        showTab(0);
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every page and tab is set on each call, so the result does not depend on which tab was
        // open before. An index outside 0 to 3 hides every page and selects no tab.
        for (int i = 0; i < frags.length; i++) {
            if (i == index) {
                ft.show(frags[i]);
            } else {
                ft.hide(frags[i]);
            }
            tabs[i].setSelected(i == index);
        }
        ft.commit();
    }

    @OnClick({R.id.tab_home, R.id.tab_nearby, R.id.tab_card, R.id.tab_mine})
    public void onViewClicked(View view) {
        // Maps each tab id to its index in frags; for example, tab_card gives index 2.
        switch (view.getId()) {
            case R.id.tab_home:
                showTab(0);
                break;
            case R.id.tab_nearby:
                showTab(1);
                break;
            case R.id.tab_card:
                showTab(2);
                break;
            case R.id.tab_mine:
                showTab(3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1, or 11 for request 104, updates a page. Any other result, and any
        // request code not listed, leaves the pages as they are.
        switch (requestCode) {
            case 101://选择城市
                if (resultCode == 1) {
                    HomeFrag.newInstance().updateCityName();
                }
                break;
            case 106://地图选点
                if (resultCode == 1) {
                    // With result 1, request 106 reads three string extras from data, so data must
                    // be non-null in that case.
                    NearbyFrag.newInstance().updateCityName(data.getStringExtra("address"),
                            data.getStringExtra("latitude"), data.getStringExtra("longitude"));
                }
                break;
            // Request codes 2 and 105 share the same refresh of the user info.
            case 2://接口要求登录
            case 105://登录
                if (resultCode == 1) {
                    MineFrag.newInstance().updateUserInfo();
                }
                break;
            case 104://个人信息
                if (resultCode == 1) {
                    MineFrag.newInstance().updateUserInfo();
                } else if (resultCode == 11) {
                    MineFrag.newInstance().updateDefault();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below, so each resume and pause marks one analytics
        // session span.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
