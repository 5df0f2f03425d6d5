/*
 * Carries one shop from the shop list or shop detail response to the screens. The class has
 * getters but no setters or constructor, so its fields are filled by whatever deserializes the
 * response. A text field left unset reads as an empty string, and a number left unset reads as 0.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

import java.io.Serializable;

/**
 * 门店信息 (shopList / shopDeatil 的返回)，经 Intent / Bundle 传递 ("shopInfo")。
 * Text fields start empty instead of null, as in the other entities.
 */
public class ShopInfo implements Serializable {
    /**
     * Every field is a primitive or a String, so default Java serialization covers the whole
     * object. A field of a non-serializable type would make putting it into an Intent or Bundle
     * fail at run time.
     */
    private long shopId;
    private String shopName = "";
    private String shopLogo = "";
    private String shopAddress = "";
    private String shopTel = "";
    private String shopNotice = "";
    private String shopImages = "";
    private String businessHours = "";
    private String funcTags = "";
    private String specTags = "";
    private String distance = "";
    /**
     * A float score; RatingBar.setStar clamps whatever it is given to the range 0-5 before
     * drawing.
     */
    private float shopScore;
    private int consumptionPerPersonPrice;
    private int goodShop;
    private int haveCashCouponShop;
    private int haveMemberCardShop;
    /**
     * Coordinates are kept as text, so a caller must parse them before using them as numbers. An
     * unset one is an empty string, which does not parse as a number.
     */
    private String latitude = "";
    private String longitude = "";
    private int coodinateSystemType;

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

    public String getShopTel() {
        return shopTel;
    }

    public String getShopNotice() {
        return shopNotice;
    }

    public String getShopImages() {
        return shopImages;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getFuncTags() {
        return funcTags;
    }

    public String getSpecTags() {
        return specTags;
    }

    public String getDistance() {
        return distance;
    }

    public float getShopScore() {
        return shopScore;
    }

    public int getConsumptionPerPersonPrice() {
        return consumptionPerPersonPrice;
    }

    public int getGoodShop() {
        return goodShop;
    }

    public int getHaveCashCouponShop() {
        return haveCashCouponShop;
    }

    public int getHaveMemberCardShop() {
        return haveMemberCardShop;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getCoodinateSystemType() {
        return coodinateSystemType;
    }
}
