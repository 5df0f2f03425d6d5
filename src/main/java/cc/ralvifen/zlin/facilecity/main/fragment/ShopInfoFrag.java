/*
 * Displays a shop's details: an image grid that opens a full-screen browser, a map with the shop's
 * marker, and two ways to get there. Shop data either arrives as a ShopInfo argument or is fetched
 * by shopId through ShopDetailApi, and both paths end in setShopInfo. setShopInfo fills latLng,
 * the shop position after coordinate conversion, and myLl, the user's position read from
 * preferences. byCar uses both to open an AMap driving route, running after a runtime permission
 * check. didi uses them together with a phone number from a Realm-cached or freshly fetched
 * UserInfo to open the DiDi web page. The fragment forwards its lifecycle callbacks to the
 * MapView.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.adapter.NewsImageAdapter;
import cc.ralvifen.zlin.facilecity.main.db.UserInfoDb;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.entry.UserInfo;
import cc.ralvifen.zlin.facilecity.main.entry.api.ShopDetailApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.UserInfoApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.views.GlideImageEngine;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.sdu.didi.openapi.DiDiWebActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;
import com.yimi.ymhttp.views.MyGridView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * @desc 商家信息页面
 */

public class ShopInfoFrag extends Fragment {

    @Bind(R.id.image_list)
    MyGridView imageList;
    @Bind(R.id.shop_info)
    TextView infoText;
    @Bind(R.id.map_view)
    MapView mMapView;
    @Bind(R.id.map_linear)
    LinearLayout mapLinear;
    @Bind(R.id.shop_tag)
    TextView shopTag;

    private AMap aMap;
    private RxAppCompatActivity activity;
    private View rootView;
    private UserInfo userInfo;
    private UserInfoDb userInfoDb;
    /**
     * Remains 0 unless the arguments carry a "shopId" key.
     */
    private long shopId = 0;
    private ShopInfo shopInfo;
    private NewsImageAdapter adapter;
    /**
     * Shared by the grid adapter and the image browser, so a clicked grid position indexes the
     * same list the browser shows; setShopInfo appends to it without clearing it first.
     */
    private ArrayList<String> sourceImageList = new ArrayList<>();

    /**
     * Assigned only when the shop has both coordinates; byCar and didi read it as the destination.
     */
    private LatLng latLng;
    /**
     * The user's position, parsed from the "latitude" and "longitude" preference strings; it is
     * assigned in the same branch as latLng.
     */
    private LatLng myLl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_shop_info, container, false);
            ButterKnife.bind(this, rootView);
            // Opens a Realm instance on each first inflation; it is closed in
            // onDestroy.
            userInfoDb = new UserInfoDb(Realm.getDefaultInstance());
            //地图生命周期管理
            mMapView.onCreate(savedInstanceState);
            // The adapter is created and attached once, so that later setShopInfo calls only need
            // to replace its data.
            if (adapter == null) {
                adapter = new NewsImageAdapter(activity, 3);
                imageList.setAdapter(adapter);
            }
            Bundle bundle = getArguments();
            // "shopId" is checked first, so if both keys are present the shop is fetched from the
            // server and the serialized ShopInfo is ignored; with neither key, nothing is loaded.
            if (bundle.containsKey("shopId")) {
                shopId = bundle.getLong("shopId");
                ShopDetailApi();
            } else if (bundle.containsKey("shopInfo")) {
                shopInfo = (ShopInfo) bundle.getSerializable("shopInfo");
                setShopInfo();
            }
        }
        return rootView;
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShopInfoFrag");
        mMapView.onResume();//地图生命周期管理
    }
    public void onPause() {
        super.onPause();
        mMapView.onPause();//地图生命周期管理
        MobclickAgent.onPageEnd("ShopInfoFrag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userInfoDb.close();
        userInfoDb = null;
        mMapView.onDestroy();//地图生命周期管理
    }


    /**
     * 获取商家详情
     */
    private void ShopDetailApi() {
        // The request runs asynchronously; onNext stores the result and then renders it. The
        // qualified ShopInfoFrag.this is needed because the parameter name shadows the field.
        ShopDetailApi shopDetailApi = new ShopDetailApi(new HttpOnNextListener<ShopInfo>() {
            @Override
            public void onNext(ShopInfo shopInfo) {
                ShopInfoFrag.this.shopInfo = shopInfo;
                setShopInfo();
            }
        }, activity);
        // shopId must be set before the request is handed to HttpManager.
        shopDetailApi.setShopId(shopId);
        HttpManager.getInstance().doHttpDeal(shopDetailApi);
    }

    /**
     * 设置商家数据
     */
    private void setShopInfo() {
        // This fixed text is written no matter what the shop data contains.
        infoText.setText("没有参数");

        // An empty image string hides both the grid and its tag label; otherwise the string is
        // split on commas, so "a.jpg,b.jpg" adds two entries to sourceImageList.
        if (shopInfo.getShopImages().isEmpty()) {
            imageList.setVisibility(View.GONE);
            shopTag.setVisibility(View.GONE);
        } else {
            String[] shopImages = shopInfo.getShopImages().split(",");
            Collections.addAll(sourceImageList, shopImages);
            adapter.setListData(sourceImageList);
        }
        // The click listener is attached even when the grid has been hidden.
        imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position becomes the browser's starting index, and the clicked cell
                // serves as the origin of the transition animation.
                MNImageBrowser.with(activity)
                        .setTransformType(ImageBrowserConfig.TransformType.Transform_DepthPage)
                        .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Circle)
                        .setCurrentPosition(position)
                        .setImageEngine(new GlideImageEngine())//实现自己的加载框架
                        .setImageList(sourceImageList)//传入数据源
                        .show(view);//这个view就是过度动画执行的组件，必须的
            }
        });

        // If either coordinate string is empty, the map section is hidden and latLng and myLl keep
        // their earlier values, which are null on the first call.
        if (shopInfo.getLatitude().isEmpty() || shopInfo.getLongitude().isEmpty()) {
            mapLinear.setVisibility(View.GONE);
        } else {
            // The shop coordinates go through BaseActivity.CoordinateConverter along with the
            // shop's coordinate system type. The coordinate strings and the stored preference
            // strings must parse as doubles, because Double.valueOf throws NumberFormatException
            // otherwise.
            latLng = BaseActivity.CoordinateConverter(activity, new LatLng(Double.valueOf(shopInfo.getLatitude()),
                    Double.valueOf(shopInfo.getLongitude())), shopInfo.getCoodinateSystemType());
            myLl = new LatLng(Double.valueOf(PreferenceUtil.readStringValue(activity, "latitude")),
                    Double.valueOf(PreferenceUtil.readStringValue(activity, "longitude")));
            // Because of the null check, only the first setShopInfo call that reaches this point
            // moves the camera and draws the marker; later calls update latLng but leave the map
            // as it is.
            if (aMap == null) {
                aMap = mMapView.getMap();
                UiSettings uiSettings = aMap.getUiSettings();//获取地图界面设置对象
                uiSettings.setZoomControlsEnabled(false);//不显示放大缩小按钮
                uiSettings.setCompassEnabled(false);//不显示指南针控件

                // The AMap CameraPosition arguments are target, zoom 19, tilt 0 and bearing 30.
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 19, 0, 30));//地图初始视角
                aMap.moveCamera(mCameraUpdate);

                drawMarkers();
            }
        }
    }

    /**
     * 往地图上添加mark
     */
    private void drawMarkers() {
        // Needs aMap and latLng to be assigned, and its only caller does that first. The marker
        // can be dragged, but no code shown here copies its new position back into latLng.
        Marker marker =aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.map_ico))
                .draggable(true));
        marker.showInfoWindow();//设置默认显示一个infowinfow
    }

    @OnClick({R.id.by_car, R.id.by_didi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.by_car:
                getPermissions();
                break;
            case R.id.by_didi:
                // The user is looked up in Realm under the stored "userName". On a miss,
                // UserInfoApi fetches the user, saves the record and then calls didi, so didi runs
                // with a non-null userInfo on both paths.
                userInfo = userInfoDb.getUserInfo(PreferenceUtil.readStringValue(activity,
                        "userName"));
                if (userInfo == null) {
                    UserInfoApi();
                } else {
                    didi();
                }
                break;
        }
    }

    /**
     * 获取用户详情
     */
    private void UserInfoApi() {
        UserInfoApi userInfoApi = new UserInfoApi(new HttpOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo model) {
                // Saving the record to Realm lets the next DiDi click find the user locally and
                // skip the request.
                userInfoDb.saveUserInfo(model);
                userInfo = model;
                didi();
            }
        }, activity);
        HttpManager.getInstance().doHttpDeal(userInfoApi);
    }

    /**
     * 调滴滴出行
     */
    private void didi() {
        // Builds the string parameters for the DiDi page. The coordinates become strings through
        // concatenation with "", the start point's address comes from preferences, fromname is
        // left empty, and the destination's address and name come from shopInfo.
        HashMap<String, String> params = new HashMap<>();
        params.put("fromlat", myLl.latitude + "");
        params.put("fromlng", myLl.longitude + "");
        params.put("fromaddr", PreferenceUtil.readStringValue(activity, "address"));
        params.put("fromname", "");
        params.put("tolat", latLng.latitude + "");
        params.put("tolng", latLng.longitude + "");//终点经纬度
        params.put("toaddr", shopInfo.getShopAddress());
        params.put("toname", shopInfo.getShopName());
        params.put("biz", "3");
        params.put("phone", userInfo.getPhoneNum());
        DiDiWebActivity.showDDPage(activity, params);
    }

    @TargetApi(23)
    private void getPermissions() {
        // From API 23 onward, every listed permission that is not yet granted is collected; below
        // 23, permissions are granted at install time, so byCar runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> mPermissionList = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_NETWORK_STATE);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_WIFI_STATE);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
            }

            // The request is made on the fragment, so the result arrives in this fragment's
            // onRequestPermissionsResult, which then calls byCar; if nothing is missing, byCar
            // runs immediately.
            if (mPermissionList.size() > 0) {
                //有权限没有通过，需要申请
                this.requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 127);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                byCar();
            }
        } else {
            //这个说明系统版本在6.0之下，不需要动态获取权限。
            byCar();
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // -1 equals PackageManager.PERMISSION_DENIED. The requestCode is not checked, and an empty
        // grantResults array leaves the flag true, so byCar runs in that case too.
        boolean hasPermissionDismiss = true;//为true表示权限全部通过
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                hasPermissionDismiss = false;
            }
        }
        if (hasPermissionDismiss) {
            //权限全部通过
            byCar();
        } else {
            SCToastUtil.showToast(activity, "获取导航信息需开通此权限");
        }
    }

    /**
     * 自驾
     */
    private void byCar() {
        // The start POI uses the stored address and myLl, and the end POI uses the shop address
        // and latLng; both have empty POI ids. The null second argument to AmapNaviParams means no
        // waypoint, and AmapNaviType.DRIVER selects a driving route.
        Poi start = new Poi(PreferenceUtil.readStringValue(activity, "address"), myLl, "");
        Poi end = new Poi(shopInfo.getShopAddress(), latLng, "");
        // Every callback method is a no-op, and both view hooks return null, so no custom views
        // are supplied to the route page.
        AmapNaviPage.getInstance().showRouteActivity(activity, new AmapNaviParams(start, null, end, AmapNaviType.DRIVER),
                new INaviInfoCallback() {

                    @Override
                    public void onInitNaviFailure() {
                    }

                    @Override
                    public void onGetNavigationText(String s) {

                    }

                    @Override
                    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

                    }

                    @Override
                    public void onArrivedWayPoint(int i) {

                    }

                    @Override
                    public void onStartNavi(int i) {

                    }

                    @Override
                    public void onCalculateRouteSuccess(int[] ints) {

                    }

                    @Override
                    public void onCalculateRouteFailure(int i) {

                    }

                    @Override
                    public void onStopSpeaking() {

                    }

                    @Override
                    public void onReCalculateRoute(int i) {

                    }

                    @Override
                    public void onExitPage(int i) {

                    }

                    @Override
                    public void onStrategyChanged(int i) {

                    }

                    @Override
                    public View getCustomNaviView() {
                        return null;
                    }

                    @Override
                    public View getCustomNaviBottomView() {
                        return null;
                    }

                    @Override
                    public void onArriveDestination(boolean b) {

                    }
                });
    }

}
