/*
 * Holds app-wide constants: action codes for detail screens and coupon lists, keys for intents and
 * SharedPreferences, order type codes and result codes. It also keeps a per-thread string map
 * behind the static setLocal, getLocal and removeLocal calls, where the one-argument forms use the
 * fixed key "defaultValue". A static block fills action_sparse so that each top-level detail
 * action code from 1 to 10 resolves to its Chinese display label.
 */
package cc.ralvifen.zlin.facilecity.util;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * 应用常量
 */
public class Consts {

    public static final String LOGTAG = "appcat";
    //app微信id
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Top-level detail action codes run from 1 to 10, and each one has a label in action_sparse
     * below.
     */
    public static final int ACTION_DETAILS_CATE = 1;
    public static final int ACTION_DETAILS_MOVIE_FILM = 2;
    public static final int ACTION_DETAILS_MOVIE_THEATRE = 3;
    public static final int ACTION_DETAILS_VOCAL_CONCERT = 4;
    //酒店预定
    public static final int ACTION_DETAILS_TRIP_HOTEL = 5;
    //旅游行程
    public static final int ACTION_DETAILS_TRIP_TRAVEL = 6;
    //酒吧ketv
    public static final int ACTION_DETAILS_KTV = 7;
    //购物商城
    public static final int ACTION_DETAILS_SHOPPING_MALL = 8;

    public static final int ACTION_DETAILS_LIFE_SERVICES = 9;
    public static final int ACTION_DETAILS_COMMONLY_USED = 10;

    /**
     * Second-level action codes start at 101, apart from the top-level range, and they have no
     * label in action_sparse.
     */
    public static final int ACTION_DETAILS_CATE_EXPRESS = 101;
    public static final int ACTION_DETAILS_CATE_ONLINE = 102;
    public static final int ACTION_DETAILS_MOVIE_FILM_DETAIL = 103;
    public static final int ACTION_DETAILS_MOVIE_THEATRE_DETAIL = 104;
    public static final int ACTION_DETAILS_COMMON_INFO = 105;

    /**
     * 查询代金券列表
     */
    public static final int ACTION_CASH_COUPON_LIST_MAIN = 12;
    /**
     * For each coupon kind, MAIN, SHOP and USER take three consecutive codes, with SHOP one above
     * MAIN and USER two above it.
     */
    public static final int ACTION_CASH_COUPON_LIST_USER = 14;
    public static final int ACTION_CASH_COUPON_LIST_SHOP = 13;
    /**
     * 查询折扣券列表
     */
    public static final int ACTION_DISCOUNT_COUPON_LIST_MAIN = 15;
    public static final int ACTION_DISCOUNT_COUPON_LIST_USER = 17;
    public static final int ACTION_DISCOUNT_COUPON_LIST_SHOP = 16;


    public static final String PKGFROM = "PKGFROM";
    public static final String ACTION = "ACTION";
    public static final String BUNDLE = "BUNDLE";
    public static final String BROAD_ORDER_CLEAR = "BROAD_ORDER_CLEAR";
    public static final String BROAD_ORDER_DELETE = "BROAD_ORDER_DELETE";
    public static final String ADDITION = "ADDITION";
    public static final String Action_Login_Success = "Action_Login_Success";


    /**
     * Each thread gets its own map, created the first time it sets or reads a value, so a value
     * stored on one thread is not visible on another.
     */
    private static final ThreadLocal<HashMap<String, String>> threadLocal = new ThreadLocal<HashMap<String, String>>();

    public static void setLocal(String value) {
        setLocal("defaultValue", value);
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    public static void setLocal(String key, String value) {
        HashMap<String, String> threadInfo = threadLocal.get();
        if (threadInfo == null) {
            threadInfo = new HashMap<String, String>();
            threadLocal.set(threadInfo);
        }
        threadInfo.put(key, value);
    }

    public static String getLocal() {
        return getLocal("defaultValue");
    }

    /**
     * Returns null for a key that was never set; the map is created even on a read, so later calls
     * find it.
     */
    public static String getLocal(String key) {
        HashMap<String, String> threadInfo = threadLocal.get();
        if (threadInfo == null) {
            threadInfo = new HashMap<String, String>();
            threadLocal.set(threadInfo);
        }
        return threadInfo.get(key);
    }

    /**
     * Removes only the "defaultValue" entry; other keys and the map itself stay attached to the
     * thread.
     */
    public static void removeLocal() {
        HashMap<String, String> threadInfo = threadLocal.get();
        if (threadInfo != null) {
            threadInfo.remove("defaultValue");
        }
    }

    public static void removeLocal(String key) {
        HashMap<String, String> threadInfo = threadLocal.get();
        if (threadInfo != null) {
            threadInfo.remove(key);
        }
    }

    public static final String SCORE = "score_";
    //第三方登录
    public static final String third_CONSUMER_KEY = "third_CONSUMER_KEY";
    public static final String third_CONSUMER_SECRET = "third_CONSUMER_SECRET";
    public static final String third_TOKEN_SECRET = "third_TOKEN_SECRET";
    public static final String third_access_token = "third_access_token";
    public static final String third_uid = "third_uid";
    public static final String third_expires_in = "third_expires_in";
    public static final String grand_pid = "grand_pid";
    /**
     * SharedPreference键名
     */
    public static final String remenberPassword = "remenberPassword";
    public static final String gxjtype = "gxjtype";
    /**
     * The strings username, password and islogin are the same ones UserInfo uses as preference
     * keys.
     */
    public static final String username = "username";
    public static final String password = "password";
    public static final String islogin = "islogin";
    public static final String sessionId = "sessionId";
    public static final String pid = "pid";

    /**
     * 用户信息
     */
    public static final String areaZone = "areaZone";
    /**
     * areaZone and areaVillage also equal the preference keys UserInfo uses for those fields.
     */
    public static final String areaVillage = "areaVillage";


    public static final String corn_content = "    分享到微信朋友圈送20积分，每被点击一次加1积分，满500积分请至积分管理（我的易城）兑换话费。";

    /**
     * 界面跳转动作---跳转参数key
     */
    public static final String TITLE = "INTENT_TITLE";

    public static final String BEAN = "BEAN";
    public static final String BEANS = "BEANS";
    public static final String STRING = "STRING";
    public static final String MainGroup = "MainGroup";
    //订单类型
    public static final String ORDER_EXPRESS = "1";
    /**
     * Order type codes are strings, not ints, and the values skip 5 and 7.
     */
    public static final String ORDER_WEIDIAN = "2";
    public static final String ORDER_KTV = "3";
    public static final String ORDER_TRIP = "4";
    public static final String ORDER_HOTEL = "6";
    public static final String ORDER_ONLINE = "8";

    /**
     * Android's SparseArray maps int keys to values without boxing them. This one is filled once
     * in the static block below and looked up by action code.
     */
    public static final SparseArray<String> action_sparse = new SparseArray<String>();

    static {
        // Only codes 1 to 10 are mapped, so a lookup for any other code, such as 105, returns
        // null.
        action_sparse.put(Consts.ACTION_DETAILS_CATE, "美食餐饮");
        action_sparse.put(Consts.ACTION_DETAILS_MOVIE_FILM, "电影院");
        action_sparse.put(Consts.ACTION_DETAILS_MOVIE_THEATRE, "剧院");
        action_sparse.put(Consts.ACTION_DETAILS_VOCAL_CONCERT, "演唱会");
        action_sparse.put(Consts.ACTION_DETAILS_TRIP_HOTEL, "酒店预定");
        action_sparse.put(Consts.ACTION_DETAILS_TRIP_TRAVEL, "公园景点");
        action_sparse.put(Consts.ACTION_DETAILS_KTV, "酒吧KTV");
        action_sparse.put(Consts.ACTION_DETAILS_SHOPPING_MALL, "购物商城");
        action_sparse.put(Consts.ACTION_DETAILS_LIFE_SERVICES, "生活服务");
        action_sparse.put(Consts.ACTION_DETAILS_COMMONLY_USED, "居家常用");
    }


    // 地址,设置地址,获取地址结果状态码
    public static final int for_result_number = 200001;
    /**
     * These codes run from 200001 to 200003, well apart from the small action codes above.
     */
    public static final int for_request_number = 200002;
    public static final int for_result_switch_city_success = 200003;


}
