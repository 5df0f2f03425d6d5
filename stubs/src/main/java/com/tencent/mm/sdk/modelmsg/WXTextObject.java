// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the text of a shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
