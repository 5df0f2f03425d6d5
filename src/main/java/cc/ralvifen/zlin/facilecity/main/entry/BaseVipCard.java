/*
 * Plain serializable data holder for a shop membership card, with a getter and setter per field
 * and a toString that prints them all. It does no validation or conversion of its own.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

import java.io.Serializable;

/**
 * Description : 会员卡基础信息 be.
 */
public class BaseVipCard implements Serializable {
    private long shopId;
    private String cardName;
    /**
     * No range is enforced here; a new card has discount 0 until setDiscount is called.
     */
    private float discount;
    private String integralDesc;
    /**
     * Both expiry fields are independent ints that default to 0; nothing here checks one against
     * the other.
     */
    private int expireType;
    private int expireDayNum;
    /**
     * Times and values are kept as raw strings, so their format is whatever the caller stores;
     * nothing is parsed here.
     */
    private String startTime;
    private String endTime;
    private String startValue;
    private String endValue;
    /**
     * The colour is kept as text and not checked, so an unparsable value only fails where it is
     * used.
     */
    private String textColor;
    private String cardSlogan;
    private String useNotice;

    /**
     * Every String field starts empty rather than null, so getters return non-null text until a
     * setter is passed null; numeric fields keep their default of 0.
     */
    public BaseVipCard() {
        cardName = "";
        integralDesc = "";
        startTime = "";
        endTime = "";
        startValue = "";
        endValue = "";
        textColor = "";
        cardSlogan = "";
        useNotice = "";
    }

    @Override
    public String toString() {
        // String fields are quoted in the output and numbers are not, so an empty name prints as
        // cardName=''.
        return "BaseVipCard{" +
                "shopId=" + shopId +
                ", cardName='" + cardName + '\'' +
                ", discount=" + discount +
                ", integralDesc='" + integralDesc + '\'' +
                ", expireType=" + expireType +
                ", expireDayNum=" + expireDayNum +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startValue='" + startValue + '\'' +
                ", endValue='" + endValue + '\'' +
                ", textColor='" + textColor + '\'' +
                ", cardSlogan='" + cardSlogan + '\'' +
                ", useNotice='" + useNotice + '\'' +
                '}';
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * Setters store the argument as given, including null, which replaces the empty default.
     */
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getIntegralDesc() {
        return integralDesc;
    }

    public void setIntegralDesc(String integralDesc) {
        this.integralDesc = integralDesc;
    }

    public int getExpireType() {
        return expireType;
    }

    public void setExpireType(int expireType) {
        this.expireType = expireType;
    }

    public int getExpireDayNum() {
        return expireDayNum;
    }

    public void setExpireDayNum(int expireDayNum) {
        this.expireDayNum = expireDayNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String startValue) {
        this.startValue = startValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getCardSlogan() {
        return cardSlogan;
    }

    public void setCardSlogan(String cardSlogan) {
        this.cardSlogan = cardSlogan;
    }

    public String getUseNotice() {
        return useNotice;
    }

    public void setUseNotice(String useNotice) {
        this.useNotice = useNotice;
    }
}
