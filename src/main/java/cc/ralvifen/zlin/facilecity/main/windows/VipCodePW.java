// Replacement for the program's missing windows.VipCodePW: shows a member card's code as a QR
// image and as text; any tap closes it.
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.utils.QRCodeUtil;

public class VipCodePW extends BasePW {

    public VipCodePW(Activity activity, View view, String qrCode) {
        super(activity, R.layout.pw_vip_code);
        ImageView qr = (ImageView) find(R.id.pw_qr);
        int size = qr.getLayoutParams().width;
        qr.setImageBitmap(QRCodeUtil.encodeAsBitmap(qrCode, size, size));
        ((TextView) find(R.id.pw_code)).setText(qrCode);
        show(view);
    }
}
