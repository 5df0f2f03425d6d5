/*
 * Shows a shop's position on an AMap map. onCreate reads the shop from the intent and titles the
 * page with its name. When both coordinates are present, it converts them, centres the camera on
 * them and adds a marker. Lifecycle calls are passed on to the MapView, which the map SDK needs.
 * Analytics page timing starts on resume and ends on pause.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;

/**
 * 店铺位置：在地图上标出店铺（extra "shopInfo"，店铺信息未加载时为null，只显示地图）
 */
public class MapActivity extends BaseActivity {

    @Bind(R.id.map_view)
    MapView mMapView;
    @Bind(R.id.title)
    TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_map);
        ButterKnife.bind(this);
        // This must run after bind, so that mMapView is set, and before getMap. The saved bundle
        // lets the map restore its own state.
        mMapView.onCreate(savedInstanceState);
        ShopInfo shopInfo = (ShopInfo) getIntent().getSerializableExtra("shopInfo");
        title.setText(shopInfo == null ? "地图" : shopInfo.getShopName());
        // If latitude or longitude is an empty string, the page keeps only its title and a default
        // map with no marker.
        if (shopInfo != null && !shopInfo.getLatitude().isEmpty() && !shopInfo.getLongitude().isEmpty()) {
            // The point and the shop's coordinate system type are passed to CoordinateConverter.
            // Its result is used for both the camera and the marker.
            LatLng latLng = CoordinateConverter(this, new LatLng(Double.valueOf(shopInfo.getLatitude()),
                    Double.valueOf(shopInfo.getLongitude())), shopInfo.getCoodinateSystemType());
            AMap aMap = mMapView.getMap();
            // The arguments are target, zoom 17, tilt 0 and bearing 0, so the view looks straight
            // down with north up.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0)));
            aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_ico)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MapActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("MapActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the same bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }
}
