// Stand-in for the Umeng social SDK (com.umeng.socialize): share settings, ignored.
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
