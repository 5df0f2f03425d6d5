// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a message to share (never sent).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String description;
}
