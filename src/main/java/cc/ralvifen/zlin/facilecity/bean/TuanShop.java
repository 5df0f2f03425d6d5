/*
 * Holds a shop's name, address and phone, plus two text values, blat and blon.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 团购商家
 */
public class TuanShop implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String addr;
	private String tel;
	/**
	 * Stored as strings, so a caller that needs blat or blon as numbers must parse them and handle
	 * null, empty or non-numeric text.
	 */
	private String blat;
	private String blon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getBlat() {
		return blat;
	}

	public void setBlat(String blat) {
		this.blat = blat;
	}

	public String getBlon() {
		return blon;
	}

	public void setBlon(String blon) {
		this.blon = blon;
	}
}
