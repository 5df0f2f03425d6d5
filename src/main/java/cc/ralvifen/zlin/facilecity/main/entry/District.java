/*
 * One county or district row with its id, its city's id and its name. The district id has no
 * setter, while cityId and the name can be set.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 县区 (本地 District 表的一行，见 sql.DistrictDao)
 */
public class District {
    private long districtId;
    private long cityId;
    private String districtName = "";

    public long getDistrictId() {
        return districtId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
