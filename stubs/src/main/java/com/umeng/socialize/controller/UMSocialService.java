// Stand-in for the Umeng social SDK, older controller API (com.umeng.socialize): sharing is not
// available, so openShare reports that the share was cancelled (listener.onCancel).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
    }

    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
