// Stand-in for the Umeng social SDK, older controller API (com.umeng.socialize): hands out the
// do-nothing share controller.
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
