/*
 * Order-centre menu with six rows; a tap on any row opens the same order-list screen, passing
 * along the view id of that row. Resume and pause are reported to the analytics agent, and push
 * services start in onCreate.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderActivity extends SectActivity {
    /**
     * The click attribute sends taps on all six rows to click(View), so the rows differ only by
     * view id.
     */
    @ViewInject(id = R.id.mine_order_outline, click = "click")
    RelativeLayout btn_1;
    @ViewInject(id = R.id.mine_order_cate, click = "click")
    RelativeLayout btn_2;
    @ViewInject(id = R.id.mine_order_ktv, click = "click")
    RelativeLayout btn_3;
    @ViewInject(id = R.id.mine_order_trip, click = "click")
    RelativeLayout btn_4;
    @ViewInject(id = R.id.mine_order_hotel, click = "click")
    RelativeLayout btn_5;
    @ViewInject(id = R.id.mine_order_weidian, click = "click")
    RelativeLayout btn_6;

    @Override
    protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city, ImageView search,
            int searchType) {
        super.initialHeader(back, title, right, layout, city, search, searchType);
        title.setText("订单中心");
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();

        PushManager.getInstance().initialize(this.getApplicationContext());
        setContentView(R.layout.mine_menu_order);

    }

    @Override
    public void onLoad() {

    }

    public void click(View v) {
        // The row's resource id, not its position, is the only value passed to the list screen.
        startActivity(MineUserOrderListActivity.class, v.getId());
    }
}
