// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): reverse geocoding finds
// nothing: the listener gets, on the main looper, a result with an empty address and a code that
// is not success.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    /** Result code of the stand-in: nothing found. */
    private static final int NOT_FOUND = -1;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onRegeocodeSearched(new RegeocodeResult(), NOT_FOUND);
                }
            });
        }
    }
}
