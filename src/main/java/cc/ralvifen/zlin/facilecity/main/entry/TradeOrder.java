/*
 * Holds the data for one payment transaction: its order id, short and long descriptions, total
 * amount, a notify URL and a wallet flag. Strings start empty, while totalMoney and canUseWallet
 * start null, so readers must handle null for those two.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

public class TradeOrder {
    private String tranOrderId = "";
    private String tranSimpleDesc = "";
    private String tranDesc = "";
    /**
     * Kept as a Double with no rounding, so the getter returns exactly what the setter received.
     */
    private Double totalMoney;
    private String alipayNotifyUrl ="";
    /**
     * An Integer flag rather than a boolean; the class gives its values no meaning and leaves it
     * null until set.
     */
    private Integer canUseWallet ;

    @Override
    public String toString() {
        return "TradeOrder{" +
                "tranOrderId='" + tranOrderId + '\'' +
                ", tranSimpleDesc='" + tranSimpleDesc + '\'' +
                ", tranDesc='" + tranDesc + '\'' +
                ", totalMoney=" + totalMoney +
                ", alipayNotifyUrl='" + alipayNotifyUrl + '\'' +
                ", canUseWallet=" + canUseWallet +
                '}';
    }

    public String getTranOrderId() {
        return tranOrderId;
    }

    public void setTranOrderId(String tranOrderId) {
        this.tranOrderId = tranOrderId;
    }

    public String getTranSimpleDesc() {
        return tranSimpleDesc;
    }

    public void setTranSimpleDesc(String tranSimpleDesc) {
        this.tranSimpleDesc = tranSimpleDesc;
    }

    public String getTranDesc() {
        return tranDesc;
    }

    public void setTranDesc(String tranDesc) {
        this.tranDesc = tranDesc;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getAlipayNotifyUrl() {
        return alipayNotifyUrl;
    }

    public void setAlipayNotifyUrl(String alipayNotifyUrl) {
        this.alipayNotifyUrl = alipayNotifyUrl;
    }

    public Integer getCanUseWallet() {
        return canUseWallet;
    }

    public void setCanUseWallet(Integer canUseWallet) {
        this.canUseWallet = canUseWallet;
    }
}
