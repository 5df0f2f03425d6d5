/*
 * Builds process-wide state at startup: onCreate stores the application as the shared context and
 * fills the static payment, order status and order category tables. It then sets up share
 * platforms, the default Realm database, analytics, the Fresco image pipeline and the location
 * helper. Other classes read all of this through public static fields, so the tables stay empty
 * and the context and location fields stay null until onCreate has run.
 */
package cc.ralvifen.zlin.facilecity.main.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cc.ralvifen.zlin.facilecity.main.gaode.AMapLocation;
import cc.ralvifen.zlin.facilecity.main.sql.CityDao;
import cc.ralvifen.zlin.facilecity.main.sql.DistrictDao;
import cc.ralvifen.zlin.facilecity.main.sql.ProvinceDao;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate and returned by getAppContext.
     */
    public static Application sContext;
    public static AMapLocation aMapLocation;
    public static Map<String, Long> map;
    public static String versionName;

    public static Map<Integer, String> payTypeMap = new HashMap<>();
    public static Map<Integer, String> orderStatusMap = new HashMap<>();
    /**
     * Holds the same eight names as orderCategoryList in the same order, so a list index equals
     * its code: index 3 is "外卖订单", which maps to 3; change both together.
     */
    public static Map<String, Integer> orderCategoryMap = new HashMap<>();
    public static List<String> orderCategoryList = new ArrayList<>();
    // 地市
    public static CityDao mCityDao;
    // 省份
    public static ProvinceDao mProvinceDao;
    // 县区
    public static DistrictDao mDistrictDao;

    /**
     * Matches one of the listed three-digit prefixes plus exactly eight digits, so 13812345678
     * passes while a twelve-digit number fails the end anchor.
     */
    public static String PHONE_NUMBER_REG = "^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$";

    public static Context getAppContext() {
        return sContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load when onCreate first
        // needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so anything called later in this method can already reach the context.
        sContext = this;
        payTypeMap.put(0, "未知");
        payTypeMap.put(1, "系统");
        payTypeMap.put(2, "支付宝");
        payTypeMap.put(3, "微信");
        orderStatusMap.put(10, "未付款");
        orderStatusMap.put(20, "待使用");
        orderStatusMap.put(30, "待收货");
        orderStatusMap.put(40, "完成");
        orderStatusMap.put(-50, "已退款");


        orderCategoryMap.put("全部订单", 0);
        orderCategoryMap.put("系统代收款", 1);
        orderCategoryMap.put("店铺收银", 2);
        orderCategoryMap.put("外卖订单", 3);
        orderCategoryMap.put("秒杀订单", 4);
        orderCategoryMap.put("点餐订单", 5);
        orderCategoryMap.put("线下订单", 6);
        orderCategoryMap.put("线上订单", 7);

        orderCategoryList.add("全部订单");
        orderCategoryList.add("系统代收款");
        orderCategoryList.add("店铺收银");
        orderCategoryList.add("外卖订单");
        orderCategoryList.add("秒杀订单");
        orderCategoryList.add("点餐订单");
        orderCategoryList.add("线下订单");
        orderCategoryList.add("线上订单");

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMShareAPI.get(this);

        // Realm must be initialised before the default configuration is built and set;
        // Realm.getDefaultInstance, as used in BaseDao.getLimitList, relies on that configuration.
        Realm.init(this);    //初始化
        MultiDex.install(this);
        // A schema change deletes the local database instead of migrating it, so stored rows are
        // lost on such an upgrade.
        RealmConfiguration mRealmConfiguration = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(mRealmConfiguration);

        // 设置统计场景类型
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // On a failed lookup the error is only printed and versionName stays null.
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().
                    getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 图片下载设置
        Fresco.initialize(this,
                ImagePipelineConfig.newBuilder(this)
                        .setDownsampleEnabled(true)
                        .build());
        //定位
        aMapLocation = new AMapLocation(getApplicationContext());
    }
}
