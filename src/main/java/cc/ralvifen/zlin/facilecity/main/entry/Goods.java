/*
 * Holds one goods record with its shop, category, stock and price fields, filled through setters
 * and read through getters. Strings start empty and boxed numbers start null, so an unset text
 * field reads as "" while an unset count or id reads as null. The two price getters work
 * differently from the others: instead of returning the stored Double, they return a BigDecimal
 * rounded to one decimal place.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

import java.math.BigDecimal;

public class Goods {

    /**********************接口传过来的字段************************/
    private long goodsId;
    private Long shopId;
    private Long goodsCategoryId;
    private String goodsCategoryName = "";
    private String goodsName= "";
    private String goodsImage= "";
    private String unit= "";
    private Integer productCount;
    private Double costPrice;
    private Double retailPrice;
    /**
     * Stored as an Integer flag rather than a boolean; the class gives its values no meaning and
     * keeps totalStockCount independent of it.
     */
    private Integer isInfiniteStock;
    private Integer totalStockCount;
    private Integer selectCount;
    private String goodsImages = "";
    private String goodsDescription = "";


    /**********************接口传过来的字段************************/

    @Override
    public String toString() {
        // Prints the raw Double prices, not the rounded getter values, and leaves out
        // goodsCategoryName.
        return "Goods{" +
                "goodsId=" + goodsId +
                ", shopId=" + shopId +
                ", goodsCategoryId=" + goodsCategoryId +
                ", goodsName='" + goodsName + '\'' +
                ", goodsImage='" + goodsImage + '\'' +
                ", unit='" + unit + '\'' +
                ", productCount=" + productCount +
                ", costPrice=" + costPrice +
                ", retailPrice=" + retailPrice +
                ", isInfiniteStock=" + isInfiniteStock +
                ", totalStockCount=" + totalStockCount +
                ", selectCount=" + selectCount +
                ", goodsImages=" + goodsImages +
                ", goodsDescription=" + goodsDescription +
                '}';
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public Long getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(Long goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    /**
     * Rounds to one decimal place with half-down. For example, 12.25 becomes 12.2 because a tie
     * goes toward zero, while 12.26 becomes 12.3. BigDecimal.valueOf uses the double's shortest
     * decimal string, so 12.25 is compared as written rather than as a binary fraction. costPrice
     * must be set first, because a null Double throws a NullPointerException when unboxed.
     */
    public BigDecimal getCostPrice() {
        return BigDecimal.valueOf(costPrice).setScale(1, BigDecimal.ROUND_HALF_DOWN);
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    /**
     * Uses the same one-decimal half-down rounding as getCostPrice, so retailPrice must likewise
     * be non-null before this is called.
     */
    public BigDecimal getRetailPrice() {
        return BigDecimal.valueOf(retailPrice).setScale(1, BigDecimal.ROUND_HALF_DOWN);
    }

    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public Integer getIsInfiniteStock() {
        return isInfiniteStock;
    }

    public void setIsInfiniteStock(Integer isInfiniteStock) {
        this.isInfiniteStock = isInfiniteStock;
    }

    public Integer getTotalStockCount() {
        return totalStockCount;
    }

    public void setTotalStockCount(Integer totalStockCount) {
        this.totalStockCount = totalStockCount;
    }

    public Integer getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(Integer selectCount) {
        this.selectCount = selectCount;
    }

    public String getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(String goodsImages) {
        this.goodsImages = goodsImages;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }
}
