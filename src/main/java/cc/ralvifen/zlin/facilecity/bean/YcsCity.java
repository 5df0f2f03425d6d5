/*
 * One city record that is both a Serializable bean and an afinal SQLite entity: @Table maps it to
 * the YcsCity table and @Id makes _mid the local primary key in column _mid. All other fields are
 * strings with plain accessors.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 城市列表中的城市
 */
@Table(name = "YcsCity")
public class YcsCity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 本地缓存表的主键 */
	@Id(column = "_mid")
	private int _mid;
	/**
	 * The city's own id as a string, separate from _mid, which only keys the local cache table and
	 * has no accessors here.
	 */
	private String id;
	private String cityName;
	private String shortCityName;
	private String allspell;
	private String forshort;
	private String isHot;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setShortCityName(String shortCityName) {
		this.shortCityName = shortCityName;
	}

	public String getAllspell() {
		return allspell;
	}

	public void setAllspell(String allspell) {
		this.allspell = allspell;
	}

	public String getForshort() {
		return forshort;
	}

	public void setForshort(String forshort) {
		this.forshort = forshort;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
}
