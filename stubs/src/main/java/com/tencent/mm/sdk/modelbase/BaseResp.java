// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): base of the responses.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
