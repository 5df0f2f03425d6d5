/*
 * Pairs a bank name with the text of the offer a shop gives for that bank's cards. Both are plain
 * strings that read null until set.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 商家支持的银行卡优惠
 */
public class ShopCardBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankName;
	private String preferentialText;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getPreferentialText() {
		return preferentialText;
	}

	public void setPreferentialText(String preferentialText) {
		this.preferentialText = preferentialText;
	}
}
