// Stand-in for the AMap navigation SDK (com.amap.api.navi.model): a navigation position; never made.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
