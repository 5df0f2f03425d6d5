// Stand-in for the AMap maps SDK (com.amap.api.maps): screen-to-map conversion; the stand-in map has
// no extent, so every point gives the camera target.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final LatLng target;

    Projection(LatLng target) {
        this.target = target;
    }

    public LatLng fromScreenLocation(Point point) {
        return target;
    }
}
