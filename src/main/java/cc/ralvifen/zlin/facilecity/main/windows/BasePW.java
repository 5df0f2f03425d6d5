// Shared body of the program's popup windows (windows.*PW, missing from the first commit): a
// full-window dim layer with the popup's card on it; a tap on the dim part or Back closes it.
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

abstract class BasePW extends PopupWindow {
    final Activity activity;

    BasePW(Activity activity, int layoutId) {
        super(LayoutInflater.from(activity).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getContentView().setOnClickListener(dismissOnClick());
    }

    View find(int id) {
        return getContentView().findViewById(id);
    }

    View.OnClickListener dismissOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    /** Shows the popup over the window that holds anchor. */
    void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
