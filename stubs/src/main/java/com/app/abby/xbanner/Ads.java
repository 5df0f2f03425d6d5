// Replacement for XBanner (com.app.abby.xbanner): one banner entry; also the Gson model of the
// server's ad lists (HttpService getAds/getAppNoIndex), read through these three properties.
package com.app.abby.xbanner;

public class Ads {
    private String smallImage;
    private String outLink;
    private String adTitle;

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }
}
