/*
 * Holds one favourited shop: its collect record id, shop id, name, logo and address. All fields
 * are read-only, and the strings start empty.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 收藏的门店 (collectList 的返回)
 */
public class Collect {
    private long shopCollectId;
    private long shopId;
    private String shopName = "";
    private String shopLogo = "";
    private String shopAddress = "";

    public long getShopCollectId() {
        return shopCollectId;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopAddress() {
        return shopAddress;
    }
}
