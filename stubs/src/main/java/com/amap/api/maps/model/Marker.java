// Stand-in for the AMap maps SDK (com.amap.api.maps.model): a marker on the stand-in map; shows
// nothing.
package com.amap.api.maps.model;

public class Marker {
    public void showInfoWindow() {
    }
}
