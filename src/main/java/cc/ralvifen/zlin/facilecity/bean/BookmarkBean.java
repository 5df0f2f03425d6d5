/*
 * Holds one favourite entry: a text id, an int type code, a shop name and three int target ids.
 * Unlike the cached beans, it carries no table annotations.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 收藏
 */
public class BookmarkBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Each of the three target ids is a primitive int, so an unset one reads as 0 and cannot be
	 * told apart from a real id of 0.
	 */
	private int shopId;
	private int movieId;
	private int routeId;
	private String shopName;
	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public int getMovieId() {
		return movieId;
	}

	public void setMovieId(int movieId) {
		this.movieId = movieId;
	}

	public int getRouteId() {
		return routeId;
	}

	public void setRouteId(int routeId) {
		this.routeId = routeId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
