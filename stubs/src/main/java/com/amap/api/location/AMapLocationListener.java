// Stand-in for the AMap location SDK (com.amap.api.location): receives the stand-in's location.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
