// Stand-in for the Umeng social SDK (com.umeng.socialize): platform keys are not used; does nothing.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
