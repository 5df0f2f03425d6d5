/*
 * Serializable holder for one cash coupon batch order entry, with a getter and setter per field
 * and a toString. Every field uses a boxed type, so each one starts null except cashCouponId,
 * which the constructor sets to 0.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

import java.io.Serializable;

/**
 * Description : 兑换券批次be 的对象
 */
public class CashCouponBatch implements Serializable{
    /**
     * Starts at 0L instead of null, which makes it the only field a fresh object can unbox safely.
     */
    private Long cashCouponId;
    private String cashCouponCode;
    private Long cashCouponBatchOrderId;
    private String title;
    private String createTime;
    /**
     * Prices are boxed Double values with no ordering enforced between the minimum use price and
     * the price; both are null until set.
     */
    private Double minUsePrice;
    private Double price;
    /**
     * No relation between totalCount and overCount is enforced here.
     */
    private Integer totalCount;
    private Integer overCount;
    private String expireDay; // 过期时间
    private Integer orderStatus; // 订单状态
    private Long shopId;
    private String shopImage;
    private String introduce;
    private Integer usedStatus; // 是否使用
    private String usedTime; // 使用时间


    public CashCouponBatch() {
        this.cashCouponId = 0L;
    }

    @Override
    public String toString() {
        // Only title and createTime are quoted, and a null field prints as null, so a fresh object
        // shows cashCouponId=0 and title='null'.
        return "CashCouponBatch{" +
                "cashCouponId=" + cashCouponId +
                ", cashCouponCode=" + cashCouponCode +
                ", cashCouponBatchOrderId=" + cashCouponBatchOrderId +
                ", title='" + title + '\'' +
                ", createTime='" + createTime + '\'' +
                ", minUsePrice=" + minUsePrice +
                ", price=" + price +
                ", totalCount=" + totalCount +
                ", overCount=" + overCount +
                ", expireDay=" + expireDay +
                ", orderStatus=" + orderStatus +
                ", introduce=" + introduce +
                ", usedStatus=" + usedStatus +
                ", usedTime=" + usedTime +
                ", shopId=" + shopId +
                ", shopImage=" + shopImage +
                '}';
    }

    public Long getCashCouponId() {
        return cashCouponId;
    }

    public void setCashCouponId(Long cashCouponId) {
        this.cashCouponId = cashCouponId;
    }

    public String getCashCouponCode() {
        return cashCouponCode;
    }

    public void setCashCouponCode(String cashCouponCode) {
        this.cashCouponCode = cashCouponCode;
    }

    public Long getCashCouponBatchOrderId() {
        return cashCouponBatchOrderId;
    }

    public void setCashCouponBatchOrderId(Long cashCouponBatchOrderId) {
        this.cashCouponBatchOrderId = cashCouponBatchOrderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the boxed value, so assigning an unset price to a primitive, as in double p =
     * getMinUsePrice(), throws NullPointerException.
     */
    public Double getMinUsePrice() {
        return minUsePrice;
    }

    public void setMinUsePrice(Double minUsePrice) {
        this.minUsePrice = minUsePrice;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The same unboxing caution holds for these Integer getters and for the Long ids.
     */
    public Integer getOverCount() {
        return overCount;
    }

    public void setOverCount(Integer overCount) {
        this.overCount = overCount;
    }

    public String getExpireDay() {
        return expireDay;
    }

    public void setExpireDay(String expireDay) {
        this.expireDay = expireDay;
    }

    /**
     * MineApplication.orderStatusMap is keyed by Integer and can look this value up, for example
     * 20; an unset status is null, which HashMap.get accepts and answers with null.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Boxed like the other fields, so an unset status is null rather than 0.
     */
    public Integer getUsedStatus() {
        return usedStatus;
    }

    public void setUsedStatus(Integer usedStatus) {
        this.usedStatus = usedStatus;
    }

    public String getUsedTime() {
        return usedTime;
    }

    /**
     * Setters store the argument as given, null included.
     */
    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }
}
