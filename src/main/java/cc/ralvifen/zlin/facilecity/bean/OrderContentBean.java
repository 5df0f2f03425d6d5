/*
 * Holds one line of an order's content: an item count, a category id and name, the goods id and
 * the line's own id, an image, a name, a unit price and the chosen spec text.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 订单内容中的一项
 */
public class OrderContentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Combined with price, this gives the line total, which the caller must compute because the
	 * class has no total method. For example, carCount 3 at price 12.5 comes to 37.5.
	 */
	private int carCount;
	private int footTypeId;
	private String footTypeName;
	/**
	 * goodId and id are separate ints that both read 0 when unset, so 0 cannot serve as a marker
	 * for a real item.
	 */
	private int goodId;
	private int id;
	private String image;
	private String name;
	private double price;
	/**
	 * The chosen spec is kept as one display string, not as spec-value ids.
	 */
	private String specVal;

	public int getCarCount() {
		return carCount;
	}

	public void setCarCount(int carCount) {
		this.carCount = carCount;
	}

	public int getFootTypeId() {
		return footTypeId;
	}

	public void setFootTypeId(int footTypeId) {
		this.footTypeId = footTypeId;
	}

	public String getFootTypeName() {
		return footTypeName;
	}

	public void setFootTypeName(String footTypeName) {
		this.footTypeName = footTypeName;
	}

	public int getGoodId() {
		return goodId;
	}

	public void setGoodId(int goodId) {
		this.goodId = goodId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSpecVal() {
		return specVal;
	}

	public void setSpecVal(String specVal) {
		this.specVal = specVal;
	}
}
