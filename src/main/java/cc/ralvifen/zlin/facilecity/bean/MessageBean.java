/*
 * Holds a generic reply as four strings: code, message, a count and a data payload.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 通用应答，code 为 "0" 表示失败或登录失效
 */
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;
	/**
	 * The count is text, so a caller that needs a number must parse it and handle null.
	 */
	private String count;
	/**
	 * The data stays a string, so the caller must decode any nested payload in a second step.
	 */
	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
