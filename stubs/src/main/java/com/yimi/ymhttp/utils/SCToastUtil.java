// Replacement for com.yimi.ymhttp (the app's HTTP helper library): a short toast, one at a time
// (a new text replaces the toast still showing).
package com.yimi.ymhttp.utils;

import android.content.Context;
import android.widget.Toast;

public class SCToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
