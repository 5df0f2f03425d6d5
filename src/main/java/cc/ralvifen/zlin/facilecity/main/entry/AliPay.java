/*
 * Carries a single payment info string, starting empty so getPayInfo returns a non-null value
 * until setPayInfo is given null.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * Description : 支付宝 be.
 */
public class AliPay {
    private String payInfo;

    public AliPay() {
        payInfo = "";
    }

    @Override
    public String toString() {
        return "AliPay{" +
                "payInfo='" + payInfo + '\'' +
                '}';
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
