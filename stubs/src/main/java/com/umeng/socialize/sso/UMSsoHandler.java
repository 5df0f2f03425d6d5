// Stand-in for the Umeng social SDK, older controller API (com.umeng.socialize): SSO sign-in result
// handler; does nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
