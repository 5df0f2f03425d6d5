/*
 * Single-method interface that BiduActivity calls with each accepted location result.
 */
package cc.ralvifen.zlin.facilecity.baidu;

import com.baidu.location.BDLocation;

/**
 * 定位结果回调
 */
public interface BiduCallback {
	void callback(BDLocation location);
}
