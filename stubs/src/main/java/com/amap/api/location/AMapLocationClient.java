// Stand-in for the AMap location SDK (com.amap.api.location): no device is asked; each
// startLocation delivers one AMapLocation built from the facilecity.location.* system properties
// to the listener on the main looper (see AMapLocation).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocationListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onLocationChanged(new AMapLocation());
                }
            });
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
