/*
 * Wraps a Baidu LocationClient. onCreate builds the client and registers the listener,
 * startLocService and stopLocService start and stop it, and onDestroy stops it and drops both the
 * client and the callback. Because the client is null-checked, start and stop calls made before
 * onCreate or after onDestroy do nothing.
 */
package cc.ralvifen.zlin.facilecity.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位的封装（不是一个页面）：onCreate 之后 startLocService 开始定位，每次定位成功回调 callback
 */
public class BiduActivity {

	private Context context;
	private BiduCallback callback;
	private LocationClient locationClient;

	public BiduActivity(Context context, BiduCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void onCreate() {
		locationClient = new LocationClient(context.getApplicationContext());
		locationClient.registerLocationListener(new BDLocationListener() {
			// Null locations and server-error results are skipped. The callback null check also
			// drops results that arrive after onDestroy has cleared it.
			@Override
			public void onReceiveLocation(BDLocation location) {
				// 没有定位结果时不回调
				if (location != null && location.getLocType() != BDLocation.TypeServerError && callback != null)
					callback.callback(location);
			}
		});
	}

	public void startLocService(int times) {
		if (locationClient != null)
			locationClient.start();
	}

	public void stopLocService() {
		if (locationClient != null)
			locationClient.stop();
	}

	public void onDestroy() {
		stopLocService();
		// With the client nulled, later start and stop calls do nothing until onCreate runs again.
		locationClient = null;
		callback = null;
	}
}
