/*
 * Holds one spec combination: an int id, a double price, a stock count and the list of int
 * spec-value ids that identify it.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格组合（SKU）
 */
public class GoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private double price;
	private int stockCount;
	/**
	 * Null until set. The getter returns the stored list itself, so changes made through it alter
	 * this bean.
	 */
	private List<Integer> specValueList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getStockCount() {
		return stockCount;
	}

	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}

	public List<Integer> getSpecValueList() {
		return specValueList;
	}

	public void setSpecValueList(List<Integer> specValueList) {
		this.specValueList = specValueList;
	}
}
