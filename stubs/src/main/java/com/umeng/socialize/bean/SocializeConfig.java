// Stand-in for the Umeng social SDK, older controller API (com.umeng.socialize): no SSO sign-in
// handler is registered, so getSsoHandler returns null.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
