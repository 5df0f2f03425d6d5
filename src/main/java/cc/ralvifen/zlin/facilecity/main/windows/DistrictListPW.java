// Replacement for the program's missing windows.DistrictListPW: picks one District from a list (VipCreateActivity).
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.view.View;

import cc.ralvifen.zlin.facilecity.main.entry.District;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each district's name in list order and hands back the tapped row's index, which equals the
 * district's index in the given list.
 */
public class DistrictListPW extends ListPW {

    public interface CallBack {
        void back(int selectedIndex);
    }

    private final CallBack callBack;

    public DistrictListPW(Activity activity, View view, List<District> list, CallBack callBack) {
        super(activity, "选择区县", names(list));
        this.callBack = callBack;
        // Shown only after callBack is set, so a pick never finds it null.
        show(view);
    }

    private static List<String> names(List<District> list) {
        List<String> names = new ArrayList<>();
        for (District item : list) {
            // Names are added in list order, which keeps row positions aligned with list indexes.
            names.add(item.getDistrictName());
        }
        return names;
    }

    @Override
    void onPick(int index) {
        callBack.back(index);
    }
}
