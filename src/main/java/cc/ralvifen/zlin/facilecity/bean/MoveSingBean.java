/*
 * Serializable record mapped by afinal's @Table to the MoveSingBean table, keyed by the int _mid
 * column marked with @Id, plus id, model and two image strings with pass-through accessors.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="MoveSingBean")
public class MoveSingBean implements Serializable {

	/**
	 * Version fixed at 1L; altering it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public static long getSerialversionUID() {
		return serialVersionUID;
	}

	/**
	 * A primitive int, so an unset key reads as 0 rather than null.
	 */
	@Id(column = "_mid")
	private int _mid;
	private String id;
	private String model;
	private String smallmage;
	private String bigImage;
	public int get_mid() {
		return _mid;
	}
	public void set_mid(int _mid) {
		this._mid = _mid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getBigImage() {
		return bigImage;
	}
	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}
	public String getSmallmage() {
		return smallmage;
	}
	public void setSmallmage(String smallmage) {
		this.smallmage = smallmage;
	}
	
	
}
