// Stand-in for the AMap maps SDK (com.amap.api.maps.model): a marker icon (a drawable id).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
