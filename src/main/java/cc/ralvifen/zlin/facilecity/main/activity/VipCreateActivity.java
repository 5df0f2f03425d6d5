/*
 * Runs a form that opens a shop membership card. It prefills the phone number from the stored user
 * record and the province, city and district names from preferences. The user then picks sex,
 * birthday and a linked province, city and district, and on confirm the input is checked and the
 * chosen values go out through GetShopMemberCardApi. The region lists come from DAOs that
 * setPermissons puts on MineApplication only once storage permission is held, so each region click
 * first checks provinceList and falls back to getPermissions. The fields provinceId, cityId and
 * districtId hold the selection: 0 means none, and picking a higher level resets the lower ones.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.application.MineApplication;
import cc.ralvifen.zlin.facilecity.main.db.UserInfoDb;
import cc.ralvifen.zlin.facilecity.main.entry.City;
import cc.ralvifen.zlin.facilecity.main.entry.District;
import cc.ralvifen.zlin.facilecity.main.entry.Province;
import cc.ralvifen.zlin.facilecity.main.entry.UserInfo;
import cc.ralvifen.zlin.facilecity.main.entry.api.GetShopMemberCardApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.sql.CityDao;
import cc.ralvifen.zlin.facilecity.main.sql.DaoManagerFactory;
import cc.ralvifen.zlin.facilecity.main.sql.DistrictDao;
import cc.ralvifen.zlin.facilecity.main.sql.ProvinceDao;
import cc.ralvifen.zlin.facilecity.main.windows.CityListPW;
import cc.ralvifen.zlin.facilecity.main.windows.DistrictListPW;
import cc.ralvifen.zlin.facilecity.main.windows.ProvinceListPW;
import cc.ralvifen.zlin.facilecity.main.windows.StringListPW;

import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.DateUtil;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VipCreateActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.user_phone)
    EditText userPhone;
    @Bind(R.id.user_name)
    EditText userName;
    @Bind(R.id.user_sex)
    TextView userSex;
    @Bind(R.id.user_bir)
    TextView userBir;
    @Bind(R.id.user_province)
    TextView userProvince;
    @Bind(R.id.user_city)
    TextView userCity;
    @Bind(R.id.user_district)
    TextView userDistrict;

    /**
     * The index in this list is the value sent as sex, so the order of the adds in onCreate
     * defines the codes (0 for the first label, 1 for the second).
     */
    private List<String> sexList = new ArrayList<>();
    private Dialog dateDialog;
    /**
     * Calendar-style values: month is zero-based, as DatePickerDialog expects, and is shifted by
     * one only when formatted for display.
     */
    private int year, month, day;
    /**
     * Stays -1 only until onCreate sets 0 to match the default label it shows.
     */
    private int sex = -1;

    /**
     * 0 means nothing selected; onViewClicked tests provinceId == 0 and cityId == 0 to decide
     * which picker to open first.
     */
    private long provinceId = 0, cityId = 0, districtId = 0;
    private List<Province> provinceList = new ArrayList<>();
    private List<City> cityList = new ArrayList<>();
    private List<District> districtList = new ArrayList<>();

    private UserInfo userInfo;
    /**
     * Region names restored from preferences; setPermissons turns them into ids once the DAOs
     * exist.
     */
    private String province = "", city = "", district = "";
    /**
     * Id of the last clicked view. setPermissons opens the province picker only when this is the
     * province field, so a permission grant started by that click carries on to the picker.
     */
    private int viewId = 0;
    private UserInfoDb userInfoDb;

    /**
     * Taken from the launching intent; 0 if the extra is missing.
     */
    private long shopId;


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        MobclickAgent.onPageStart("VipCreateActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("VipCreateActivity");

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Closes the database instance opened in onCreate and drops the helper reference.
        userInfoDb.close();
        userInfoDb = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_vip_create);

        ButterKnife.bind(this);
        this.title.setText("开通会员");

        // Sent unchanged with the request; it defaults to 0 when the caller passed no "shopId".
        shopId = getIntent().getLongExtra("shopId", 0);

        sexList.add("女");
        sexList.add("男");

        // The user record is looked up by the user name saved in preferences. Only the phone is
        // prefilled, and the field stays empty when no record matches.
        userInfoDb = new UserInfoDb(Realm.getDefaultInstance());
        userInfo = userInfoDb.getUserInfo(PreferenceUtil.readStringValue(this, "userName"));
        if (userInfo != null) {
            userPhone.setText(userInfo.getPhoneNum());
        }

        // Today becomes the starting birthday, so the date dialog opens on today, and check()
        // accepts it if left unchanged.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        Date mNow = new Date();
        c.setTime(mNow);
        year = c.get(Calendar.YEAR); // 获取当前年份
        month = c.get(Calendar.MONTH);// 获取当前月份
        day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
        // Zero-pads to yyyy-MM-dd, the pattern check() parses. month < 9 works because month is
        // zero-based: month 8 gives "09" and month 9 gives "10"; day 5 gives "05".
        String mon = (month + 1) + "";
        String dy = day + "";
        if (month < 9) {
            mon = "0" + (month + 1);
        }
        if (day < 10) {
            dy = "0" + day;
        }

        // Matches sexList index 0, so the stored code and the shown label agree before any pick.
        sex = 0;
        userSex.setText("女");
        userBir.setText(year + "-" + mon + "-" + dy);

        userProvince.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.area_ico, 0);
        userCity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.area_ico, 0);
        userDistrict.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.area_ico, 0);

        // Only names are restored here; the matching ids stay 0 until setPermissons looks them up.
        province = PreferenceUtil.readStringValue(context, "province");
        city = PreferenceUtil.readStringValue(context, "city");
        district = PreferenceUtil.readStringValue(context, "district");

        if (!province.isEmpty()) {

            userProvince.setText(province);
        }
        if (!city.isEmpty()) {
            userCity.setText(city);
        }

        if (!district.isEmpty()) {
            userDistrict.setText(district);
        }

        // Loads region data now if permission is already held, otherwise asks for it. viewId is
        // still 0 here, so no picker opens afterward.
        getPermissions();
    }

    @OnClick({R.id.back, R.id.sure, R.id.user_sex, R.id.user_bir, R.id.user_city, R.id.user_district, R.id
            .user_province})
    public void onViewClicked(final View view) {
        // Recorded before the switch so setPermissons can tell whether the permission path started
        // from the province field.
        viewId = view.getId();
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.sure:
                // The request is sent only when every check passes; its success callback closes
                // the screen.
                if (check())
                    GetShopMemberCardApi();

                break;
            case R.id.user_sex:
                // A popup anchored to the sex field; the selected index is stored directly as the
                // sex code.
                new StringListPW(this, view, sexList, new StringListPW.CallBack() {
                    @Override
                    public void back(int selectedIndex) {
                        sex = selectedIndex;
                        userSex.setText(sexList.get(selectedIndex));
                    }
                });
                break;
            case R.id.user_bir:

                // Opens on the last chosen date (today at first). The listener stores the pick
                // back into year, month and day and formats it with the same zero padding as
                // onCreate.
                dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectYear, int monthOfYear, int dayOfMonth) {
                        year = selectYear;
                        month = monthOfYear;
                        day = dayOfMonth;
                        String mon = (month + 1) + "";
                        String dy = day + "";
                        if (month < 9) {
                            mon = "0" + (month + 1);
                        }
                        if (day < 10) {
                            dy = "0" + day;
                        }
                        userBir.setText(year + "-" + mon + "-" + dy);
                        dateDialog.dismiss();
                    }
                }, year, month, day);
                dateDialog.show();

                break;
            case R.id.user_province:

                // An empty province list means setPermissons has not run yet (permission missing
                // or denied), so permission is asked for again. After a grant, setPermissons opens
                // the picker because viewId holds the province id.
                if (provinceList.size() == 0) {
                    getPermissions();
                } else {
                    setProvinceList();
                }

                break;
            case R.id.user_city:

                // Without a chosen province there is no city list to show, so the click is
                // redirected to the province handler. That call also sets viewId to the province
                // id.
                if (provinceList.size() == 0 || (provinceList.size() > 0 && provinceId == 0)) {
                    onViewClicked(userProvince);
                } else {
                    setCityList();
                }

                break;
            case R.id.user_district:
                // Falls back one level at a time: with no province it takes the province path,
                // with no city it opens the city picker, and a city with no districts hides the
                // district field instead of showing an empty popup.
                if (provinceList.size() == 0 || (provinceList.size() > 0 && provinceId == 0)) {
                    onViewClicked(userProvince);
                } else if (cityId == 0) {
                    setCityList();
                } else if (districtList.size() == 0) {
                    userDistrict.setVisibility(View.GONE);
                } else {
                    userDistrict.setVisibility(View.VISIBLE);
                    setDistrictList();
                }

                break;

        }
    }

    /**
     * Sends ids, not names, so a region restored by name counts only after setPermissons has
     * resolved it; levels left unselected go out as 0. On success it shows a toast and closes the
     * screen.
     */
    private void GetShopMemberCardApi() {

        GetShopMemberCardApi getShopMemberCardApi = new GetShopMemberCardApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {


                SCToastUtil.showToast(context, "开通成功");
                finish();
            }
        }, this);

        getShopMemberCardApi.setShopId(shopId);
        getShopMemberCardApi.setFullName(userName.getText().toString());
        getShopMemberCardApi.setSex(sex);
        getShopMemberCardApi.setBirthday(userBir.getText().toString());
        getShopMemberCardApi.setProvinceId(provinceId);
        getShopMemberCardApi.setCityId(cityId);
        getShopMemberCardApi.setDistrictId(districtId);
        getShopMemberCardApi.setRemark("");

        HttpManager.getInstance().doHttpDeal(getShopMemberCardApi);
    }

    /**
     * Runs checks in order: phone present, phone matches MineApplication.PHONE_NUMBER_REG, name
     * present, then birthday. The first failure shows a toast and returns false.
     */
    private boolean check() {
        if (userPhone.getText().toString().isEmpty()) {
            SCToastUtil.showToast(this, "请输入手机号");
            return false;
        }
        if (!userPhone.getText().toString().matches(MineApplication.PHONE_NUMBER_REG)) {
            SCToastUtil.showToast(this, "手机号错误");
            return false;
        }
        if (userName.getText().toString().isEmpty()) {
            SCToastUtil.showToast(this, "请输入姓名");
            return false;
        }
        // the birthday must not lie after today
        int dayCount = DateUtil.getDateCount(userBir.getText().toString(), DateUtil.getNow("yyyy-MM-dd"), "yyyy-MM-dd", 1000 * 60 * 60 * 24);
        // A count of 0 or less passes, so today's date, the default, is accepted.
        if (dayCount > 0) {
            SCToastUtil.showToast(this, "请选择正确的日期");
            return false;
        }
        return true;
    }

    /**
     * The popup is anchored to the title view. A pick reloads the city list for that province
     * through a query built from its id, clears city and district back to 0 with placeholder
     * labels, and opens the city picker right away.
     */
    private void setProvinceList() {
        new ProvinceListPW(this, title, provinceList, new ProvinceListPW.CallBack() {
            @Override
            public void back(int selectedIndex) {
                Province province = provinceList.get(selectedIndex);
                provinceId = province.getProvinceId();
                userProvince.setText(province.getShortname());
                City city = new City();
                city.setProvinceId(provinceId);
                cityList = MineApplication.mCityDao.queryList(new City(), "provinceId = " + provinceId, Integer
                        .MAX_VALUE, 1);
                cityId = 0;
                userCity.setText("市");
                districtId = 0;
                userDistrict.setText("区");
                setCityList();
            }
        });
    }

    /**
     * Works the same way one level down. Picking a city reloads the districts for its id and
     * clears districtId. The district field is then hidden when the city has no districts, or
     * shown with its picker opened.
     */
    private void setCityList() {
        new CityListPW(this, title, cityList, new CityListPW.CallBack() {
            @Override
            public void back(int selectedIndex) {
                City city = cityList.get(selectedIndex);
                cityId = city.getCityId();
                userCity.setText(city.getShortCityName());
                final District district = new District();
                district.setCityId(cityId);
                districtList = MineApplication.mDistrictDao.queryList(new District(), "cityId = " + cityId, Integer
                        .MAX_VALUE, 1);
                districtId = 0;
                userDistrict.setText("区");
                if (districtList.size() == 0) {
                    userDistrict.setVisibility(View.GONE);
                } else {
                    userDistrict.setVisibility(View.VISIBLE);
                    setDistrictList();
                }
            }
        });
    }

    /**
     * Last level: it only stores the district id and name, and chains nothing further.
     */
    private void setDistrictList() {
        new DistrictListPW(this, title, districtList, new DistrictListPW.CallBack() {
            @Override
            public void back(int selectedIndex) {
                District district1 = districtList.get(selectedIndex);
                districtId = district1.getDistrictId();
                userDistrict.setText(district1.getDistrictName());
            }
        });
    }


    /**
     * From Android 6.0 (M) on, storage read and write are runtime permissions. Any that are
     * missing are requested together, and setPermissons then runs from onRequestPermissionsResult.
     * When nothing is missing, or on older versions where install-time grants apply, it runs at
     * once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
            List<String> mPermissionList = new ArrayList<>();

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // 申请权限
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                // The answer comes back later in onRequestPermissionsResult; the region lists stay
                // empty until then.
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 0x7f);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                setPermissons();
            }
        } else {
            setPermissons();
        }
    }

    /**
     * The request counts as granted only if no entry is denied. One denial leaves the lists empty
     * and shows a toast, and the next province click asks again. An empty grantResults array
     * leaves isGranted true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        boolean isGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
            }
        }

        if (isGranted) {//若所有权限都开启
            setPermissons();
        } else {
            SCToastUtil.showToast(this, "获取城市信息需开通此权限");

        }
    }

    /**
     * Puts the three DAOs on MineApplication's static fields and loads all provinces. It then
     * resolves the stored names into ids from the top down: the province name gives provinceId and
     * its city list, the city name gives cityId and its district list, and the district name gives
     * districtId.
     */
    private void setPermissons() {
        MineApplication.mProvinceDao = DaoManagerFactory.getInstance().getDataHelper(ProvinceDao.class, Province
                .class);
        MineApplication.mCityDao = DaoManagerFactory.getInstance().getDataHelper(CityDao.class, City.class);
        MineApplication.mDistrictDao = DaoManagerFactory.getInstance().getDataHelper(DistrictDao.class, District.class);
        provinceList = MineApplication.mProvinceDao.queryList(new Province(), Integer.MAX_VALUE, 1);
        if (!this.province.isEmpty()) {
            Province province = new Province();
            province.setProvinceName(this.province);
            province = (Province) MineApplication.mProvinceDao.queryObject(province);
            if (province != null) provinceId = province.getProvinceId();
            City city = new City();
            city.setProvinceId(provinceId);
            cityList = MineApplication.mCityDao.queryList(new City(), "provinceId = " + provinceId, Integer.MAX_VALUE,
                    1);
        }
        if (!this.city.isEmpty()) {
            City city1 = new City();
            city1.setCityName(this.city);
            city1 = (City) MineApplication.mCityDao.queryObject(city1);
            if (city1 != null) cityId = city1.getCityId();
            District district = new District();
            district.setCityId(cityId);
            districtList = MineApplication.mDistrictDao.queryList(new District(), "cityId = " + cityId, Integer
                    .MAX_VALUE, 1);
        }

        if (!this.district.isEmpty()) {
            District district1 = new District();
            district1.setDistrictName(this.district);
            district1 = (District) MineApplication.mDistrictDao.queryObject(district1);
            // A district name with no match leaves districtId at 0.
            if (district1 != null) districtId = district1.getDistrictId();
        }

        // On the call made from onCreate, viewId is 0, so no popup appears.
        if (viewId == R.id.user_province) setProvinceList();

    }

}
