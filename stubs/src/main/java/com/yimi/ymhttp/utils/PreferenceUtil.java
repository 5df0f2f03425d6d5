// Replacement for com.yimi.ymhttp (the app's HTTP helper library): string and long values kept in
// one SharedPreferences file; a missing string reads as "".
package com.yimi.ymhttp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static final String FILE = "ymhttp_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String readStringValue(Context context, String key) {
        return readStringValue(context, key, "");
    }

    public static String readStringValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveStringValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long readLongValue(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void saveLongValue(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
