/*
 * Serializable record mapped by afinal's @Table to the MovieItemBean table, keyed by the int _mid
 * column marked with @Id, with gxjtype and days strings whose accessors only read or assign.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="MovieItemBean")
public class MovieItemBean implements Serializable {

	private static final long serialVersionUID = 4494014307042946831L;

	public static long getSerialversionUID() {
		return serialVersionUID;
	}

	/**
	 * Primitive int key: a fresh instance reads 0 here, never null.
	 */
	@Id(column = "_mid")
	private int _mid;
	private String gxjtype;
	private String days;

	public int get_mid() {
		return _mid;
	}

	public void set_mid(int _mid) {
		this._mid = _mid;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getGxjtype() {
		return gxjtype;
	}

	public void setGxjtype(String gxjtype) {
		this.gxjtype = gxjtype;
	}

}
