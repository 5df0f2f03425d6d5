// Stand-in for the Baidu location SDK (com.baidu.location): a location read from the system
// properties facilecity.location.{latitude,longitude,address}; without latitude and longitude it
// is "no fix" (getLocType() == TypeServerError).
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private final String addrStr = System.getProperty("facilecity.location.address", "");

    BDLocation() {
        String lat = System.getProperty("facilecity.location.latitude");
        String lng = System.getProperty("facilecity.location.longitude");
        if (lat != null && lng != null) {
            latitude = Double.parseDouble(lat.trim());
            longitude = Double.parseDouble(lng.trim());
            locType = TypeNetWorkLocation;
        }
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
