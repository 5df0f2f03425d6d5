// Stand-in for the Alipay SDK (com.alipay.sdk.app): no payment is made; pay answers unpaid, with
// the result string of a payment the user did not complete (status 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消支付};result={}";
    }
}
