// Stand-in for the DiDi taxi SDK (com.sdu.didi.openapi): no taxi page is opened; showDDPage only
// shows a toast saying the taxi service is not available.
package com.sdu.didi.openapi;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public class DiDiWebActivity {
    public static void showDDPage(Context context, HashMap<String, String> params) {
        Toast.makeText(context, "打车服务暂不可用", Toast.LENGTH_SHORT).show();
    }
}
