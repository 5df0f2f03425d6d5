/*
 * Holds one shop promotion: its id, type, name, start and end times, description, the subtract and
 * satisfy prices, and the given goods name and count. All amounts are boxed Integers that stay
 * null until set, and the strings start empty. No method checks that the start time precedes the
 * end time, or that the fields filled in match the promotion type.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

public class ShopPromotion {
    /**
     * This field has no private modifier, so code in the same package can read or write it
     * directly without the accessors.
     */
    Long shopPromotionId;
    private Integer promotionType;
    private String promotionName = "";
    /**
     * The start and end times are plain strings, stored and returned without parsing.
     */
    private String startTime = "";
    private String endTime = "" ;
    private String promotionDesc = "";
    /**
     * Integer amounts hold whole numbers only, so a value such as 9.5 cannot be stored here.
     */
    private Integer subtractPrice;
    /**
     * No rule here ties satisfyPrice to subtractPrice, so either can be set without the other.
     */
    private Integer satisfyPrice;
    private String giveGoodsName = "";
    /**
     * Stays null until set and is independent of giveGoodsName.
     */
    private Integer giveGoodsCount;

    @Override
    public String toString() {
        return "ShopPromotion{" +
                "shopPromotionId=" + shopPromotionId +
                ", promotionType=" + promotionType +
                ", promotionName='" + promotionName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", promotionDesc='" + promotionDesc + '\'' +
                ", subtractPrice=" + subtractPrice +
                ", satisfyPrice=" + satisfyPrice +
                ", giveGoodsName='" + giveGoodsName + '\'' +
                ", giveGoodsCount=" + giveGoodsCount +
                '}';
    }

    public Long getShopPromotionId() {
        return shopPromotionId;
    }

    public void setShopPromotionId(Long shopPromotionId) {
        this.shopPromotionId = shopPromotionId;
    }

    public Integer getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(Integer promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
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

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public Integer getSubtractPrice() {
        return subtractPrice;
    }

    public void setSubtractPrice(Integer subtractPrice) {
        this.subtractPrice = subtractPrice;
    }

    public Integer getSatisfyPrice() {
        return satisfyPrice;
    }

    public void setSatisfyPrice(Integer satisfyPrice) {
        this.satisfyPrice = satisfyPrice;
    }

    public String getGiveGoodsName() {
        return giveGoodsName;
    }

    public void setGiveGoodsName(String giveGoodsName) {
        this.giveGoodsName = giveGoodsName;
    }

    public Integer getGiveGoodsCount() {
        return giveGoodsCount;
    }

    public void setGiveGoodsCount(Integer giveGoodsCount) {
        this.giveGoodsCount = giveGoodsCount;
    }
}
