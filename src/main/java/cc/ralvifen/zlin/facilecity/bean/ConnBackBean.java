/*
 * Holds a submit reply as an int code and a message. A code that was never set reads as 0, which
 * is not the success value.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 提交类请求的应答，code 为 1 表示成功
 */
public class ConnBackBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
