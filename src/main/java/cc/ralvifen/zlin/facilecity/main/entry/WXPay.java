/*
 * Holds the values needed for a WeChat app payment request. Each getter returns its field
 * unchanged, so a value missing from the response reaches the PayReq as an empty string rather
 * than null.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 微信APP支付参数 (wxpayAppPayTran 的返回), copied into a PayReq.
 */
public class WXPay {
    private String appid = "";
    private String partnerid = "";
    private String prepayid = "";
    private String noncestr = "";
    private String timestamp = "";
    private String sign = "";

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
