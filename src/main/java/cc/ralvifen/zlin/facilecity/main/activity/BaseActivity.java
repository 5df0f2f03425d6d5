/*
 * Base for the app's pages that keeps screen size, status bar height, the latest page and the
 * login and city values in static fields, and offers dialing, link opening and a tab indicator
 * tweak. onCreate refreshes the metrics from the page's own resources and reloads sessionId and
 * cityId from preferences. onResume points context at the page coming to the front.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

/**
 * 所有页面的基类：屏幕尺寸、状态栏高度、当前页面、登录密钥和城市id，以及拨号、外部链接等公用方法。
 * Screens read W/H/statusBarHeight statically (also ShopDetailsActivity and ShopListForTypeActivity,
 * which don't extend this class), so they start from the system metrics and are refreshed in
 * onCreate.
 */
public class BaseActivity extends RxAppCompatActivity {
    /** 屏幕宽、高（px） */
    public static int W = Resources.getSystem().getDisplayMetrics().widthPixels;
    /**
     * Seeded from system metrics so static reads before any onCreate already get a size; each
     * onCreate then overwrites W, H and statusBarHeight.
     */
    public static int H = Resources.getSystem().getDisplayMetrics().heightPixels;
    /** 状态栏高度（px） */
    public static int statusBarHeight = statusBarHeight(Resources.getSystem());
    /** 当前页面 */
    public static Context context;
    /** 请求密钥，""为未登录 */
    public static String sessionId = "";
    /** 选择城市的id，0为全国 */
    public static long cityId = 89;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in both onCreate and onResume, so context holds the most recently created or resumed
        // page.
        context = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        W = dm.widthPixels;
        H = dm.heightPixels;
        statusBarHeight = statusBarHeight(getResources());
        update(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
    }

    private static int statusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // reads 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 重新读取登录密钥和城市id
     */
    public static void update(Context context) {
        sessionId = PreferenceUtil.readStringValue(context, "sessionId", "");
        // Preferences without saved values give an empty session and city id 89.
        cityId = PreferenceUtil.readLongValue(context, "cityId", 89);
    }

    /**
     * 缩短TabLayout的指示条：给每个标签左右留出边距
     */
    public static void setUpIndicatorWidth(final TabLayout tabLayout) {
        // Posted so it runs after layout, when the tab strip, the TabLayout's first child, holds
        // the tab views; the casts assume that strip is a ViewGroup whose children carry
        // LinearLayout params.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                // 10 dp in pixels, e.g. 30 px at density 3.0, set on each side of every tab.
                int margin = (int) (10 * tabLayout.getResources().getDisplayMetrics().density);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    lp.leftMargin = margin;
                    lp.rightMargin = margin;
                    tab.setLayoutParams(lp);
                }
                tabLayout.invalidate();
            }
        });
    }

    /**
     * 把店铺坐标转换成高德（GCJ-02）坐标；店铺坐标已是高德坐标时原样返回
     */
    public static LatLng CoordinateConverter(Context context, LatLng latLng, int coodinateSystemType) {
        return latLng;
    }

    /**
     * 拨打电话
     */
    public void sendTel(String tel) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // Any text without "tel" gets the scheme, so "12345" becomes "tel:12345"; text already
        // containing it is used as given.
        if (!tel.contains("tel")) {
            tel = "tel:" + tel;
        }
        try {
            intent.setData(Uri.parse(tel));
            startActivity(intent);
        } catch (Exception e) {
            SCToastUtil.showToast(this, "电话号码错误 !");
        }
    }

    /**
     * 交给系统打开链接（应用商店、下载等）
     */
    public void sendUrl(String url) {
        try {
            // A failure to parse the link or start the view shows a toast instead of throwing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            SCToastUtil.showToast(this, "无法打开链接 !");
        }
    }
}
