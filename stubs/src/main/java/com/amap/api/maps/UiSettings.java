// Stand-in for the AMap maps SDK (com.amap.api.maps): map control settings, kept and not shown.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControls = true;
    private boolean compass;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
