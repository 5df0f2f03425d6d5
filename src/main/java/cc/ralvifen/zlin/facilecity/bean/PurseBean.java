/*
 * Holds one wallet record: channel, date-time and amount as strings, plus two int codes, succss
 * and type.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 钱包收支记录
 */
public class PurseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String way;
	private String dateTime;
	private String money;
	/**
	 * Both int codes read 0 when unset, so an entry with no code recorded looks the same as one
	 * explicitly coded 0.
	 */
	private int succss;
	private int type;

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getSuccss() {
		return succss;
	}

	public void setSuccss(int succss) {
		this.succss = succss;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
