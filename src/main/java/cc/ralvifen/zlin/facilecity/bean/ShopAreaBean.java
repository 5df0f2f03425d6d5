/*
 * Holds one area record: an id, area and circle names, the district id it belongs to, and a short
 * city name.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 区县、商圈，也用作定位到的城市
 */
public class ShopAreaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String areaName;
	private String circleName;
	/**
	 * Refers to a district by its id as text, so lookups must compare with equals, not ==, because
	 * two equal strings can be different objects.
	 */
	private String districtId;
	private String shortCityName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getShortCityName() {
		return shortCityName;
	}

	public void setShortCityName(String shortCityName) {
		this.shortCityName = shortCityName;
	}
}
