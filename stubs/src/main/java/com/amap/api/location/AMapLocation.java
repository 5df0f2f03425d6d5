// Stand-in for the AMap location SDK (com.amap.api.location): a location read from the system
// properties facilecity.location.{latitude,longitude,province,city,district,address}; without
// latitude and longitude it is "no fix" (error code 1).
package com.amap.api.location;

public class AMapLocation {
    private int errorCode;
    private String errorInfo = "";
    private double latitude;
    private double longitude;
    private final String province = System.getProperty("facilecity.location.province", "");
    private final String city = System.getProperty("facilecity.location.city", "");
    private final String district = System.getProperty("facilecity.location.district", "");
    private final String address = System.getProperty("facilecity.location.address", "");

    AMapLocation() {
        String lat = System.getProperty("facilecity.location.latitude");
        String lng = System.getProperty("facilecity.location.longitude");
        if (lat == null || lng == null) {
            errorCode = 1;
            errorInfo = "no location: facilecity.location.latitude/longitude not set";
        } else {
            latitude = Double.parseDouble(lat.trim());
            longitude = Double.parseDouble(lng.trim());
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always 0 in this stub, whereas the SDK reports the estimated accuracy of the fix in metres.
     */
    public float getAccuracy() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
