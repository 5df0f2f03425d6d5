// Replacement for the program's missing windows.CityListPW: picks one City from a list (VipCreateActivity).
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.view.View;

import cc.ralvifen.zlin.facilecity.main.entry.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one name per city in list order and hands back the tapped row's index, which is also the
 * city's index in the given list.
 */
public class CityListPW extends ListPW {

    public interface CallBack {
        void back(int selectedIndex);
    }

    private final CallBack callBack;

    public CityListPW(Activity activity, View view, List<City> list, CallBack callBack) {
        super(activity, "选择城市", names(list));
        this.callBack = callBack;
        show(view);
    }

    private static List<String> names(List<City> list) {
        List<String> names = new ArrayList<>();
        for (City item : list) {
            // Uses the short name unless it is empty, then the full name; getShortCityName must
            // not return null here.
            names.add(item.getShortCityName().isEmpty() ? item.getCityName() : item.getShortCityName());
        }
        return names;
    }

    @Override
    void onPick(int index) {
        callBack.back(index);
    }
}
