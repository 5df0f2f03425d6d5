/*
 * Holds one listing row: an identifier, the shop id, short and full titles, the bought count, the
 * distance and a mobile page location, all strings.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 团购项目
 */
public class ResultDisPlayVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String identifier;
	private String shopid;
	private String shortTitle;
	private String title;
	/**
	 * The count is kept as text, so sorting by it needs a numeric parse. Compared as strings, "9"
	 * sorts after "10".
	 */
	private String bought;
	/**
	 * The distance is also text, and the class has no unit field, so any unit is whatever the text
	 * itself contains.
	 */
	private String distance;
	private String wapLoc;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBought() {
		return bought;
	}

	public void setBought(String bought) {
		this.bought = bought;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getWapLoc() {
		return wapLoc;
	}

	public void setWapLoc(String wapLoc) {
		this.wapLoc = wapLoc;
	}
}
