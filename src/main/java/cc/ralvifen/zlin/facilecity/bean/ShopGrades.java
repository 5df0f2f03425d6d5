/*
 * Holds three int review counts for one shop.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 商家好评、中评、差评数
 */
public class ShopGrades implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Any share must be computed by the caller, who must guard the case where all three counts are
	 * 0 before dividing. For example, 8 good, 1 common and 1 bad gives 80% good.
	 */
	private int goodNum;
	private int commonNum;
	private int badNum;

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public int getCommonNum() {
		return commonNum;
	}

	public void setCommonNum(int commonNum) {
		this.commonNum = commonNum;
	}

	public int getBadNum() {
		return badNum;
	}

	public void setBadNum(int badNum) {
		this.badNum = badNum;
	}
}
