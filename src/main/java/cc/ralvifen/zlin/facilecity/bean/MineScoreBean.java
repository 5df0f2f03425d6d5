/*
 * Serializable record of string fields mapped by afinal's @Table to the MineScoreBean table, with
 * _mid marked by @Id as its key column. Every accessor stores or returns its field unchanged, so
 * each value is null until set.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="MineScoreBean")
public class MineScoreBean implements Serializable {

	private static final long serialVersionUID = 1444125164228756136L;

	public static long getSerialversionUID() {
		return serialVersionUID;
	}
	
	/**
	 * The key column holds a String here, unlike the int _mid used in MoveSingBean, MovieItemBean
	 * and RangeListBean.
	 */
	@Id(column = "_mid")
	private String _mid;
	private String id;
	private String oparator;
	private String opttime;
	private String userId;
	private String orderNumber;
	/**
	 * Kept as text, so totals or comparisons need parsing, and a null or non-numeric value fails
	 * at that step.
	 */
	private String userScore;
	private String types;

	public String get_mid() {
		return _mid;
	}

	public void set_mid(String _mid) {
		this._mid = _mid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOparator() {
		return oparator;
	}

	public void setOparator(String oparator) {
		this.oparator = oparator;
	}

	public String getOpttime() {
		return opttime;
	}

	public void setOpttime(String opttime) {
		this.opttime = opttime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getUserScore() {
		return userScore;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	
}
