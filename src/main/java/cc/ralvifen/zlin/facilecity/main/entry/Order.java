/*
 * Collects the details of one trade order: trade numbers, subject and body text, amount, times,
 * status, cashier and sales-person identity, business and store names, the product list and
 * discount values. It is a plain holder with no logic beyond toString, and each getter returns
 * exactly what the matching setter stored. String fields start empty, while boxed numbers and the
 * product list start null, so callers reading an unset order must handle null for those.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

import java.util.List;

/**
 *  创建trade_order订单所需要的信息-订单详情
 */

public class Order {
    private String tradeNo = "";
    private String productSubject = "";
    private String productBody = "";
    /**
     * The amount is kept as text rather than a number, so any arithmetic needs parsing and the
     * format is whatever the setter received.
     */
    private String payMoney = "";
    private String outTradeNo = "";
    /**
     * Both times are plain strings, and this class neither parses nor validates their format.
     */
    private String createTime = "";
    private String payTime = "";
    /**
     * Stays null until set; the class gives no meaning to particular codes.
     */
    private Integer payInterfacePartyType;
    private String orderMark = "";
    /**
     * Unlike the string fields this has no default, so it reads as null until setOrderStatus is
     * called.
     */
    private Integer orderStatus ;

    private String cashierHeadLogo = "";
    private String cashierFullName = "";
    /**
     * The cashier and sale-person ids are boxed Long values that stay null until set, while their
     * name and logo strings start empty.
     */
    private Long cashierUserId;
    private String saleHeadLogo = "";
    private String saleFullName = "";
    private Long saleUserId;
    private String businessName = "";
    private String storeName = "";
    /*订单所对应的商品   销售点下的实体店商品集合*/
    private List<ProductData> productData;
    private Double discount;//优惠券金额
    /**
     * Kept separately from discount; the class never derives one from the other, so the caller
     * must set both.
     */
    private Double  discountPrice;


    @Override
    public String toString() {
        // The productData entry is wrapped in single quotes and uses the list's own toString,
        // which prints "null" when no list was set.
        return "Order{" +
                "tradeNo='" + tradeNo + '\'' +
                ", productSubject='" + productSubject + '\'' +
                ", productBody='" + productBody + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", payTime='" + payTime + '\'' +
                ", payInterfacePartyType=" + payInterfacePartyType +
                ", orderMark='" + orderMark + '\'' +
                ", orderStatus=" + orderStatus +
                ", cashierHeadLogo='" + cashierHeadLogo + '\'' +
                ", cashierFullName='" + cashierFullName + '\'' +
                ", cashierUserId=" + cashierUserId +
                ", saleHeadLogo='" + saleHeadLogo + '\'' +
                ", saleFullName='" + saleFullName + '\'' +
                ", saleUserId=" + saleUserId +
                ", businessName='" + businessName + '\'' +
                ", storeName='" + storeName + '\'' +
                ", productData='" + productData + '\'' +
                ", discount=" + discount +
                ", discountPrice=" + discountPrice +
                '}';
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getProductSubject() {
        return productSubject;
    }

    public void setProductSubject(String productSubject) {
        this.productSubject = productSubject;
    }

    public String getProductBody() {
        return productBody;
    }

    public void setProductBody(String productBody) {
        this.productBody = productBody;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public Integer getPayInterfacePartyType() {
        return payInterfacePartyType;
    }

    public void setPayInterfacePartyType(Integer payInterfacePartyType) {
        this.payInterfacePartyType = payInterfacePartyType;
    }

    public String getOrderMark() {
        return orderMark;
    }

    public void setOrderMark(String orderMark) {
        this.orderMark = orderMark;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCashierHeadLogo() {
        return cashierHeadLogo;
    }

    public void setCashierHeadLogo(String cashierHeadLogo) {
        this.cashierHeadLogo = cashierHeadLogo;
    }

    public String getCashierFullName() {
        return cashierFullName;
    }

    public void setCashierFullName(String cashierFullName) {
        this.cashierFullName = cashierFullName;
    }

    public Long getCashierUserId() {
        return cashierUserId;
    }

    public void setCashierUserId(Long cashierUserId) {
        this.cashierUserId = cashierUserId;
    }

    public String getSaleHeadLogo() {
        return saleHeadLogo;
    }

    public void setSaleHeadLogo(String saleHeadLogo) {
        this.saleHeadLogo = saleHeadLogo;
    }

    public String getSaleFullName() {
        return saleFullName;
    }

    public void setSaleFullName(String saleFullName) {
        this.saleFullName = saleFullName;
    }

    public Long getSaleUserId() {
        return saleUserId;
    }

    public void setSaleUserId(Long saleUserId) {
        this.saleUserId = saleUserId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
    /**
     * Returns the same list instance that was passed to the setter, or null if none was.
     */
    public List<ProductData> getProductData() {
        return productData;
    }
    public void setProductData(List<ProductData> productData) {
        this.productData = productData;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }
}
