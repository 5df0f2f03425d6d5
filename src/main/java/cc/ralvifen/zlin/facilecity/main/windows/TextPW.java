// Replacement for the program's missing windows.TextPW: a message with 取消 and 确定; 确定 calls
// back.
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;

/**
 * Shares the pw_dialog layout with EditPW and fills in its title and message.
 */
public class TextPW extends BasePW {

    public interface CallBack {
        void sure();
    }

    public TextPW(Activity activity, View view, String title, String message, final CallBack callBack) {
        super(activity, R.layout.pw_dialog);
        ((TextView) find(R.id.pw_title)).setText(title);
        ((TextView) find(R.id.pw_message)).setText(message);
        // 取消 and a tap on the dim area only close the popup; callBack is not told.
        find(R.id.pw_cancel).setOnClickListener(dismissOnClick());
        find(R.id.pw_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before sure() runs, so the popup is gone whatever the callback does.
                dismiss();
                callBack.sure();
            }
        });
        show(view);
    }
}
