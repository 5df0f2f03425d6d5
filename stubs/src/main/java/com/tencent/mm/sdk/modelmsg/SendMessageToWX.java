// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the share request (never sent).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
    }
}
