/*
 * Lets the user pick a location on an AMap map that opens centered on the latitude and longitude
 * passed in the intent. On confirm, it reverse-geocodes the point under the map view's center. It
 * returns that address, with province, city and district text removed, plus the center coordinates
 * as the result with code 1. The MapView's lifecycle calls are forwarded from the activity's own.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.umeng.analytics.MobclickAgent;

public class MyMapActivity extends BaseActivity {

    @Bind(R.id.map_view)
    MapView mMapView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.header_right)
    TextView right;
    @Bind(R.id.btn_linear)
    LinearLayout btnLinear;
    @Bind(R.id.map_ico)
    ImageView mapIco;


    private String latitude = "";
    private String longitude = "";

    private AMap aMap;
    private LatLng myLl;
    private GeocodeSearch geocoderSearch;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_map);
        ButterKnife.bind(this);
        title.setText("地图");
        right.setText("确认");
        // The MapView needs its own onCreate with the saved state before getMap is used in init.
        mMapView.onCreate(savedInstanceState);
        btnLinear.setVisibility(View.GONE);
        mapIco.setVisibility(View.VISIBLE);


        // Both extras must be present and parse as decimal numbers, since Double.valueOf would
        // throw otherwise. myLl must be set before init moves the camera to it.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        myLl = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

        geocoderSearch = new GeocodeSearch(this);

        init();
    }

    /**
     * 返回地图控件中心点对应的地理坐标点。
     */
    public LatLng getMapCenterPoint() {
        // Only the differences of these parent-relative edges are used. A view spanning left 0 to
        // right 1080 and top 200 to bottom 1700 gives the point (540, 750) in the map view's own
        // pixels.
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();
        // 获得地图控件的中心点位置
        int x = (right - left) / 2;
        int y = (bottom - top) / 2;

        return aMap.getProjection().fromScreenLocation(new Point(x, y));
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null guard keeps repeat calls from re-centering. The camera is first moved to the
        // intent point, then zoomed to level 18.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.showIndoorMap(true);

            aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                    myLl));

            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MyMapActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("MyMapActivity");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.back, R.id.header_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.header_right:
                // The center is captured at click time, so the result reports these coordinates
                // even if the map moves before the address arrives.
                final LatLng latLng = getMapCenterPoint();

                // Each confirm tap replaces the listener, so any later result is handled with the
                // latest tap's coordinates.
                geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                        // With no result or no formatted address, the method returns and the
                        // screen stays open with nothing sent back.
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null
                                || regeocodeResult.getRegeocodeAddress().getFormatAddress() == null) {
                            return;
                        }
                        String province = regeocodeResult.getRegeocodeAddress().getProvince();
                        String city = regeocodeResult.getRegeocodeAddress().getCity();
                        String district = regeocodeResult.getRegeocodeAddress().getDistrict();
                        String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();

                        Intent intent = new Intent();
                        // Each non-null part is removed wherever it occurs. For example, a
                        // formatted address made of province P, city C, district D and street text
                        // S becomes just S.
                        if (province != null) {
                            addressName = addressName.replace(province, "");
                        }
                        if (city != null) {
                            addressName = addressName.replace(city, "");
                        }
                        if (district != null) {
                            addressName = addressName.replace(district, "");
                        }
                        intent.putExtra("address", addressName);
                        intent.putExtra("latitude", "" + latLng.latitude);
                        intent.putExtra("longitude", "" + latLng.longitude);
                        setResult(1, intent);
                        MyMapActivity.this.finish();
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                    }
                });
                LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                // Searches within radius 200 of the point, with coordinates given in the
                // "autonavi" system; the answer comes back on onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                geocoderSearch.getFromLocationAsyn(query);
                break;
        }
    }
}
