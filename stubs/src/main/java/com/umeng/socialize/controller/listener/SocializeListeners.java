// Stand-in for the Umeng social SDK, older controller API (com.umeng.socialize): the share callback;
// the stand-in only ever reports a cancelled share.
package com.umeng.socialize.controller.listener;

public class SocializeListeners {
    public interface SnsPostListener {
        void onCancel();
    }
}
