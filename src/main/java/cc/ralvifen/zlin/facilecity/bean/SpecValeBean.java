/*
 * Pairs an int id with the text of one specification value. The id reads 0 until set.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 规格值
 */
public class SpecValeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String value;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
