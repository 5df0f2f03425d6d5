/*
 * Pairs a format type label with its show times, kept unparsed. Each reader must decode times
 * itself and handle null or malformed text.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 一种放映格式的场次，times 为时间的 JSON 数组文本
 */
public class ItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String times;
	private String type;

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
