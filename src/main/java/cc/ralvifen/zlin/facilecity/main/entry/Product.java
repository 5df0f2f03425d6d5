/*
 * Describes one specification of a goods item, linked back through goodsId, with its own
 * description, image, prices, stock and index. Unlike Goods, the price getters here return the raw
 * Double without rounding. Every numeric field is boxed, so each reads as null until set.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

public class Product {
    private Long productId;
    /**
     * Holds the id of the goods this specification belongs to; nothing here checks that such a
     * goods record exists.
     */
    private Long goodsId;
    private String specificationDesc = "";
    private String specificationImage = "";
    private Double costPrice;
    private Double retailPrice;
    private Integer stockCount;
    /**
     * Stays null until set; the class does not sort or renumber anything by it.
     */
    private Integer indexNo;

    @Override
    public String toString() {
        // Prints every field, showing "null" for unset numbers.
        return "Product{" +
                "productId=" + productId +
                ", goodsId=" + goodsId +
                ", specificationDesc='" + specificationDesc + '\'' +
                ", specificationImage='" + specificationImage + '\'' +
                ", costPrice=" + costPrice +
                ", retailPrice=" + retailPrice +
                ", stockCount=" + stockCount +
                ", indexNo=" + indexNo +
                '}';
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getSpecificationDesc() {
        return specificationDesc;
    }

    public void setSpecificationDesc(String specificationDesc) {
        this.specificationDesc = specificationDesc;
    }

    public String getSpecificationImage() {
        return specificationImage;
    }

    public void setSpecificationImage(String specificationImage) {
        this.specificationImage = specificationImage;
    }

    public Double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    public Double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public Integer getStockCount() {
        return stockCount;
    }

    public void setStockCount(Integer stockCount) {
        this.stockCount = stockCount;
    }

    public Integer getIndexNo() {
        return indexNo;
    }

    public void setIndexNo(Integer indexNo) {
        this.indexNo = indexNo;
    }
}
