/*
 * Keeps the current user's login details, area choices and device id in one lazily created
 * instance, backed by the PREFS_USER SharedPreferences file. Location data lives in static fields
 * that are shared across the app but never saved. self(context) must be called first: it creates
 * the instance and loads the saved values, and once a RootActivity is passed it also loads the
 * stored UserBean. The setters for username, password, login state and areas write to the
 * preferences and commit before updating the in-memory field.
 */
package cc.ralvifen.zlin.facilecity.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import cc.ralvifen.zlin.facilecity.bean.UserBean;

import zlin.base.RootActivity;
import zlin.tool.MinTool;

public class UserInfo {

    private static final String PREFS_USER = "PREFS_USER";
    /**
     * A single shared instance, created on the first self(context) call and reused afterwards
     * whatever context is passed.
     */
    private static UserInfo self = null;

    private String diviceId = null;

    /**
     * Becomes true only after a RootActivity context has loaded userBean, so a call with any other
     * context leaves the database read for a later call.
     */
    private boolean initDb = false;
    private UserBean userBean;
    private String areaZone = "";
    private String areaVillage = "";

    // 位置信息
    private static String longitude = "";
    /**
     * The location fields are static and start empty. They keep the last value set for the whole
     * process, and none of them is saved to preferences.
     */
    private static String latitude = "";
	private static String cityName = "";
	private static String cityId = "";
    private static String address = "";
    private static boolean location = false;

    private UserInfo() {
    }

    public static UserInfo self(Context context) {
        if (null == self) {
            self = new UserInfo();
            self.prefs = context.getSharedPreferences(PREFS_USER,
                    Context.MODE_PRIVATE);
            self.editor = self.prefs.edit();
            self.setDiviceId(context);

            // These are read once, at creation; later changes go through the setters, which keep
            // the field and the preferences in step.
            self.username = self.prefs.getString("username", "");
            self.password = self.prefs.getString("password", "");
            self.login = self.prefs.getBoolean("islogin", false);
            self.areaZone = self.prefs.getString("areaZone", "");
            self.areaVillage = self.prefs.getString("areaVillage", "");//这个ID是小区ID
        }
        if (!self.initDb)
        {
            if (context instanceof RootActivity) {
                RootActivity rootActivity = (RootActivity) context;
                // The result of dbFindPosition with position 0 becomes the cached UserBean.
                self.userBean = rootActivity.dbFindPosition(UserBean.class, 0);
                self.initDb = true;
            }
        }
        return self;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String longitude) {
        UserInfo.longitude = longitude;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String latitude) {
        UserInfo.latitude = latitude;
    }

    public static String getCityName() {
        return cityName;
    }

    public static void setCityName(String cityName) {
        UserInfo.cityName = cityName;
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        UserInfo.address = address;
    }

    public static boolean isLocation() {
        return location;
    }

    public static void setLocation(boolean location) {
        UserInfo.location = location;
    }

    public String getDiviceId() {
        return diviceId;
    }

    private void setDiviceId(Context context) {
        if (null == diviceId) {
            TelephonyManager tm = MinTool.getTelephonyManager(context);
            // Read only once per instance; a null id becomes an empty string, so getDiviceId never
            // returns null.
            diviceId = tm.getDeviceId();
            if (null == diviceId) {
                diviceId = "";
            }
        }
    }

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String username = "", password = "";

    private boolean login;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        // commit writes synchronously and blocks until the value is stored, unlike apply.
        this.editor.putString("username", username);
        this.editor.commit();
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.editor.putString("password", password);
        this.editor.commit();
        this.password = password;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.editor.putBoolean("islogin", login);
        this.editor.commit();
        this.login = login;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * Unlike the other instance setters, this one only changes memory, and nothing is written to
     * preferences.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public String getAreaZone() {
        return areaZone;
    }

    public void setAreaZone(String areaZone) {
        this.editor.putString("areaZone", areaZone);
        this.editor.commit();
        this.areaZone = areaZone;
    }

    public String getAreaVillage() {
        return areaVillage;
    }

    public void setAreaVillage(String areaVillage) {
        this.editor.putString("areaVillage", areaVillage);
        this.editor.commit();
        this.areaVillage = areaVillage;
    }

    public static String getCityId() {
        return cityId;
    }

    public static void setCityId(String cityId) {
        UserInfo.cityId = cityId;
    }

}
