// Replacement for the program's missing windows.StringListPW: picks one of the given texts
// (VipCreateActivity's sex list).
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.view.View;

import java.util.List;

public class StringListPW extends ListPW {

    public interface CallBack {
        void back(int selectedIndex);
    }

    private final CallBack callBack;

    public StringListPW(Activity activity, View view, List<String> list, CallBack callBack) {
        super(activity, "请选择", list);
        this.callBack = callBack;
        show(view);
    }

    @Override
    void onPick(int index) {
        callBack.back(index);
    }
}
