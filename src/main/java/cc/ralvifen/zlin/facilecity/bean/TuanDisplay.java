/*
 * Holds the detail of one deal: start and end times, a large image, the original value and the
 * deal price, a website and a tip, all as strings.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 团购详情
 */
public class TuanDisplay implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startTime;
	private String endTime;
	private String bigImage;
	/**
	 * Value and price are both text, so a saving must parse them after a null or non-numeric
	 * check. For example, value "100" and price "80" give a saving of 20.
	 */
	private String value;
	private String price;
	private String website;
	private String tip;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getBigImage() {
		return bigImage;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
