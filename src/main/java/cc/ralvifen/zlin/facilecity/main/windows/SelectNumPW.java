// Replacement for the program's missing windows.SelectNumPW: picks a number of people (1-12) for a
// booking or a queue ticket; the text given back reads e.g. "4人".
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SelectNumPW extends ListPW {

    public interface CallBack {
        void sure(String result);
    }

    private static final List<String> NUMBERS = new ArrayList<>();

    static {
        for (int i = 1; i <= 12; i++) {
            NUMBERS.add(i + "人");
        }
    }

    private final CallBack callBack;

    public SelectNumPW(Activity activity, View view, CallBack callBack) {
        super(activity, "选择人数", NUMBERS);
        this.callBack = callBack;
        show(view);
    }

    @Override
    void onPick(int index) {
        callBack.sure(NUMBERS.get(index));
    }
}
