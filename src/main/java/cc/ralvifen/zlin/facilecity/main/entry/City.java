package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 地市 (本地 City 表的一行，见 sql.CityDao)。
 * domainName is the pinyin of the name; its first letter gives the A-Z section.
 * A zero id or an empty name counts as unset when the object is a query template.
 */
public class City {
    private long cityId;
    private long provinceId;
    private String cityName = "";
    private String shortCityName = "";
    private String domainName = "";

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShortCityName() {
        return shortCityName;
    }

    public String getDomainName() {
        return domainName;
    }
}
