/*
 * One carousel entry: an image and the id of its shop. The image starts empty.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 优惠买单轮播项 (discountShow 的返回)
 */
public class Discount {
    private String image = "";
    private long shopId;

    public String getImage() {
        return image;
    }

    public long getShopId() {
        return shopId;
    }
}
