// Stand-in for the AMap maps SDK (com.amap.api.maps): the map of a MapView; keeps the camera
// target, zoom and markers that are set, shows nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void showIndoorMap(boolean show) {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
    }

    /** Nothing is drawn, so every screen point stands for the camera target. */
    public Projection getProjection() {
        return new Projection(target);
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker();
    }
}
