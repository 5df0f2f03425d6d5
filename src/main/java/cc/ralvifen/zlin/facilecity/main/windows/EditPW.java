// Replacement for the program's missing windows.EditPW: a titled text field with 取消 and 确定;
// 确定 hands back the text typed.
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;

/**
 * Reuses the pw_dialog layout with the message hidden and the text field shown; the title also
 * serves as the field's hint.
 */
public class EditPW extends BasePW {

    public interface CallBack {
        void sure(String text);
    }

    public EditPW(Activity activity, View view, String title, final CallBack callBack) {
        super(activity, R.layout.pw_dialog);
        ((TextView) find(R.id.pw_title)).setText(title);
        find(R.id.pw_message).setVisibility(View.GONE);
        final EditText edit = (EditText) find(R.id.pw_edit);
        edit.setVisibility(View.VISIBLE);
        edit.setHint(title);
        find(R.id.pw_cancel).setOnClickListener(dismissOnClick());
        find(R.id.pw_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before calling back. The text is trimmed, so a blank entry arrives as an
                // empty string.
                dismiss();
                callBack.sure(edit.getText().toString().trim());
            }
        });
        // Resize mode lets the keyboard shrink the window instead of covering the card.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        show(view);
        // Focus is requested after showing, so the field is already in a live window.
        edit.requestFocus();
    }
}
