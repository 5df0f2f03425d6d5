// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): an address found; the
// stand-in finds none, so every part is empty.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    RegeocodeAddress() {
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getFormatAddress() {
        return "";
    }
}
