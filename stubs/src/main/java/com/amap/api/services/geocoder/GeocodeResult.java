// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): a forward-geocoding result;
// never made (the code makes no forward query).
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() {
    }
}
