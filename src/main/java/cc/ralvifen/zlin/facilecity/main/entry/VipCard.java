/*
 * Plain data holder for one membership card record, combining member details, consumption totals,
 * card display settings and the owning shop's contact data. It has no persistence base class and
 * no logic: each setter stores its argument unchanged, each getter returns the stored value, and
 * toString renders every field. No field is derived from another, so related values such as totals
 * and averages agree only if callers set them together.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

public class VipCard {
    /**
     * Identifier fields are primitive longs, so an unset id reads as 0 and cannot be told apart
     * from an id that really is 0.
     */
    private long shopMemberId;
    private long shoperUserId;
    private long shopId;
    private long customerUserId;
    /**
     * String fields start as empty strings so a fresh object never returns null, but any setter
     * accepts null and its getter then returns null.
     */
    private String fullName="";
    private String phoneNum="";
    /**
     * Stored as a plain int with no range check; the class attaches no meaning to its values.
     */
    private int sex;
    private long shopMemberCardId;
    /**
     * Kept as text and never parsed, so its format is whatever the caller supplied.
     */
    private String birthday="";
    /**
     * provinceId, cityId and districtId are set separately and never checked against each other.
     */
    private long provinceId;
    private long cityId;
    private long districtId;
    /**
     * score and totalScore are separate ints; changing one never updates the other.
     */
    private int score;
    private int totalConsumeCount;
    /**
     * Money amounts are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004 rather than
     * exactly 0.3.
     */
    private double totalConsumeMoney;
    private int totalScore;
    /**
     * Not computed here: with totalConsumeMoney 300.0 and totalConsumeCount 3 it reads 100.0 only
     * if a caller sets that value, and stays 0.0 otherwise.
     */
    private double averageConsumeMoney;
    private double lastConsumeMoney;
    /**
     * becomeMemberTime and expireTime are unparsed strings; nothing in this class compares them.
     */
    private String becomeMemberTime="";
    private String expireTime="";
    /**
     * An int flag set directly; it is not worked out from expireTime, so the two can disagree.
     */
    private int isExpire;
    /**
     * code and qrCode are independent strings; setting one leaves the other as it was.
     */
    private String code="";
    private String qrCode="";
    private String remark="";
    /**
     * A float defaulting to 0.0f, stored with no range check.
     */
    private float discount;
    private String cardName="";
    private String servicePhone="";
    private String useNotice="";
    /**
     * startValue and endValue are strings, so any ordering between them is left to the caller.
     */
    private String startValue="";
    private String endValue="";
    /**
     * Stored as given; the class does not parse or check it as a color.
     */
    private String textColor="";
    private String cardSlogan="";
    private String shopName="";
    private String shopLogo="";
    private String shopAddress="";
    /**
     * The shop fields are carried on each card object; setting them changes only this instance.
     */
    private String shopTel="";

    @Override
    public String toString() {
        // Concatenates every field in declaration order, string values inside single quotes and
        // numbers bare, so a shopId of 12 appears as shopId=12 and a fullName set to null appears
        // as fullName='null'.
        return "VipCard{" +
                "shopMemberId=" + shopMemberId +
                ", shoperUserId=" + shoperUserId +
                ", shopId=" + shopId +
                ", customerUserId=" + customerUserId +
                ", fullName='" + fullName + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", sex=" + sex +
                ", shopMemberCardId=" + shopMemberCardId +
                ", birthday='" + birthday + '\'' +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", districtId=" + districtId +
                ", score=" + score +
                ", totalConsumeCount=" + totalConsumeCount +
                ", totalConsumeMoney=" + totalConsumeMoney +
                ", totalScore=" + totalScore +
                ", averageConsumeMoney=" + averageConsumeMoney +
                ", lastConsumeMoney=" + lastConsumeMoney +
                ", becomeMemberTime='" + becomeMemberTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", isExpire=" + isExpire +
                ", code='" + code + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", remark='" + remark + '\'' +
                ", discount=" + discount +
                ", cardName='" + cardName + '\'' +
                ", servicePhone='" + servicePhone + '\'' +
                ", useNotice='" + useNotice + '\'' +
                ", startValue='" + startValue + '\'' +
                ", endValue='" + endValue + '\'' +
                ", textColor='" + textColor + '\'' +
                ", cardSlogan='" + cardSlogan + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopLogo='" + shopLogo + '\'' +
                ", shopAddress='" + shopAddress + '\'' +
                ", shopTel='" + shopTel + '\'' +
                '}';
    }

    public long getShopMemberId() {
        return shopMemberId;
    }

    /**
     * Like every setter in the class, this stores the argument without any validation.
     */
    public void setShopMemberId(long shopMemberId) {
        this.shopMemberId = shopMemberId;
    }

    public long getShoperUserId() {
        return shoperUserId;
    }

    public void setShoperUserId(long shoperUserId) {
        this.shoperUserId = shoperUserId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(long customerUserId) {
        this.customerUserId = customerUserId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getShopMemberCardId() {
        return shopMemberCardId;
    }

    public void setShopMemberCardId(long shopMemberCardId) {
        this.shopMemberCardId = shopMemberCardId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTotalConsumeCount() {
        return totalConsumeCount;
    }

    public void setTotalConsumeCount(int totalConsumeCount) {
        this.totalConsumeCount = totalConsumeCount;
    }

    public double getTotalConsumeMoney() {
        return totalConsumeMoney;
    }

    public void setTotalConsumeMoney(double totalConsumeMoney) {
        this.totalConsumeMoney = totalConsumeMoney;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public double getAverageConsumeMoney() {
        return averageConsumeMoney;
    }

    public void setAverageConsumeMoney(double averageConsumeMoney) {
        this.averageConsumeMoney = averageConsumeMoney;
    }

    public double getLastConsumeMoney() {
        return lastConsumeMoney;
    }

    public void setLastConsumeMoney(double lastConsumeMoney) {
        this.lastConsumeMoney = lastConsumeMoney;
    }

    public String getBecomeMemberTime() {
        return becomeMemberTime;
    }

    public void setBecomeMemberTime(String becomeMemberTime) {
        this.becomeMemberTime = becomeMemberTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getUseNotice() {
        return useNotice;
    }

    public void setUseNotice(String useNotice) {
        this.useNotice = useNotice;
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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }
}
