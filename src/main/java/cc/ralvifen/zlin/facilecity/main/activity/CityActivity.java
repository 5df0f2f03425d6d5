/*
 * Lets the user pick a city from a list sorted by PinyinComparator, with a text filter and a
 * letter side bar for jumping, and stores the choice under the selectCity preference. The list is
 * built only once storage read and write permissions are held: getPermissions either requests them
 * or goes straight to setPermissons. setPermissons loads every City from the CityDao into the
 * shared cities field and then calls readCities to sort it, create the adapter and attach the item
 * and filter listeners. Picking a city saves its name, sets result code 1 and closes the activity.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.SortAdapter;
import cc.ralvifen.zlin.facilecity.main.application.MineApplication;
import cc.ralvifen.zlin.facilecity.main.entry.City;
import cc.ralvifen.zlin.facilecity.main.sql.CityDao;
import cc.ralvifen.zlin.facilecity.main.sql.DaoManagerFactory;
import cc.ralvifen.zlin.facilecity.main.utils.ClearEditText;
import cc.ralvifen.zlin.facilecity.main.utils.PinyinComparator;
import cc.ralvifen.zlin.facilecity.main.utils.SideBar;

import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.filter_edit)
    ClearEditText filterEdit;
    @Bind(R.id.country_lvcountry)
    ListView sortListView;
    @Bind(R.id.sidrbar)
    SideBar sideBar;
    @Bind(R.id.city_name)
    TextView cityName;

    private SortAdapter adapter;
    /**
     * Full sorted city list; filterData always filters from this list, never from the subset
     * currently shown.
     */
    private List<City> cities = new ArrayList<>();
    /**
     * Created in readCities, so filterData depends on readCities having run first.
     */
    private PinyinComparator pinyinComparator;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_city);
        ButterKnife.bind(this);
        title.setText("选择城市");
        // Shows the saved selection, read with the same selectCity key that the item click writes.
        cityName.setText("当前城市：" + PreferenceUtil.readStringValue(context, "selectCity"));
        getPermissions();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Uses the first character of the touched letter to find the first list position
                // of that section; adapter stays null until readCities runs, for example while
                // permissions are still pending.
                if (adapter == null) {
                    return;
                }
                int position = adapter.getPositionForSection(s.charAt(0));
                sortListView.setSelection(position);
                SCToastUtil.showToast(context, s);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CityActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CityActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        // Runtime permission checks exist only from API 23; below that the list loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // 127 is the request code handed back to onRequestPermissionsResult; when both
            // permissions are already granted, the request is skipped and loading starts at once.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
            } else {
                setPermissons();
            }
        } else {
            setPermissons();
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial blocks loading. If read is granted and write is denied, the toast shows
        // and the list stays empty; an empty grantResults array counts as all granted.
        boolean isAllGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
            }
        }
        if (isAllGranted) {
            setPermissons();
        } else {
            SCToastUtil.showToast(this, "获取城市信息需开通此权限");
        }

    }

    private void setPermissons() {
        // The DAO is stored in the static MineApplication.mCityDao before the next line queries
        // through it with an empty City as template.
        MineApplication.mCityDao = DaoManagerFactory.getInstance().getDataHelper(CityDao.class, City.class);
        cities = MineApplication.mCityDao.queryList(new City(), Integer.MAX_VALUE, 1);
        readCities();
    }

    /**
     * 为ListView填充数据
     */
    private void readCities() {
        pinyinComparator = new PinyinComparator();
        // Sorts in place; this same list is handed to the adapter and later serves as the base for
        // filtering.
        Collections.sort(cities, pinyinComparator);
        adapter = new SortAdapter(this, cities);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Reads from the adapter, whose list may be the filtered subset, so the position
                // matches the row that was tapped.
                PreferenceUtil.saveStringValue(context, "selectCity", adapter.getItem(position).getCityName());
                // Result code 1 is set before finish so it reaches the starting activity.
                setResult(1);
                finish();
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<City> filterDataList = new ArrayList<>();
        // Empty input restores the full list by reference, not a copy, so the sort below re-sorts
        // cities itself.
        if (TextUtils.isEmpty(filterStr)) {
            filterDataList = cities;
        } else {
            filterDataList.clear();
            for (City city : cities) {
                // A city matches when its name contains the input anywhere, or when the first
                // letter of its domain name starts with the input. Input "b" matches a domain name
                // "beijing", but "be" can never match through that branch, because a one-character
                // string cannot start with two characters.
                if (city.getCityName().indexOf(filterStr.toString()) != -1 || city.getDomainName().substring(0, 1).startsWith(filterStr.toString())) {
                    filterDataList.add(city);
                }
            }
        }
        Collections.sort(filterDataList, pinyinComparator);
        adapter.updateListView(filterDataList);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


}
