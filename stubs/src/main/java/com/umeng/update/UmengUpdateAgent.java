// Stand-in for the Umeng update SDK (com.umeng.update): the update check finds no update, so nothing
// happens.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
