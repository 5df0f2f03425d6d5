/*
 * One province row. The id and short name are read-only. The full name has only a setter, with no
 * getter.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 省份 (本地 Province 表的一行，见 sql.ProvinceDao)
 */
public class Province {
    private long provinceId;
    private String provinceName = "";
    private String shortname = "";

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getShortname() {
        return shortname;
    }
}
