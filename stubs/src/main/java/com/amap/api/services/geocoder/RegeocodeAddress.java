// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): an address found; the stand-in
// device knows one place, the system properties facilecity.location.{province,city,district,address}.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    RegeocodeAddress() {
    }

    public String getProvince() {
        return System.getProperty("facilecity.location.province", "");
    }

    public String getCity() {
        return System.getProperty("facilecity.location.city", "");
    }

    public String getDistrict() {
        return System.getProperty("facilecity.location.district", "");
    }

    public String getFormatAddress() {
        return System.getProperty("facilecity.location.address", "");
    }
}
