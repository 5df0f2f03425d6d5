/*
 * One shop entry with its id, name, image and opening hours. All are read-only, and the strings
 * start empty.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 广告大师门店 (ggShopList 的返回)
 */
public class GGShopInfo {
    private long id;
    private String name = "";
    private String image = "";
    private String hours = "";

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getHours() {
        return hours;
    }
}
