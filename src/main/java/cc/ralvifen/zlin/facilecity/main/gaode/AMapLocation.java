package cc.ralvifen.zlin.facilecity.main.gaode;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * The app's one location client (MineApplication.aMapLocation): a one-shot fix with the address,
 * handed to the listener that start() is given.
 */
public class AMapLocation {

    private AMapLocationClient client;

    public AMapLocation(Context context) {
        client = new AMapLocationClient(context);
        client.setLocationOption(new AMapLocationClientOption()
                .setOnceLocation(true)
                .setNeedAddress(true));
    }

    public void start(AMapLocationListener listener) {
        client.setLocationListener(listener);
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }

    public void destroy() {
        client.onDestroy();
    }
}
