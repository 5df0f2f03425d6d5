// Replacement for the program's missing windows.ProvinceListPW: picks one Province from a list (VipCreateActivity).
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.view.View;

import cc.ralvifen.zlin.facilecity.main.entry.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each province's short name and hands back the tapped row's index, which is the same as the
 * province's index in the given list.
 */
public class ProvinceListPW extends ListPW {

    public interface CallBack {
        void back(int selectedIndex);
    }

    private final CallBack callBack;

    public ProvinceListPW(Activity activity, View view, List<Province> list, CallBack callBack) {
        super(activity, "选择省份", names(list));
        this.callBack = callBack;
        // Called last, so callBack is set before any row can be tapped.
        show(view);
    }

    private static List<String> names(List<Province> list) {
        List<String> names = new ArrayList<>();
        for (Province item : list) {
            // One row per province, in list order; names are not checked for null or empty.
            names.add(item.getShortname());
        }
        return names;
    }

    @Override
    void onPick(int index) {
        callBack.back(index);
    }
}
