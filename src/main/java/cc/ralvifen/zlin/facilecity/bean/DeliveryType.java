/*
 * Holds one delivery option: a long id, a price as a double, and a nested carrier record with a
 * name and a code. The carrier reference is null until set, so getDeliveryCorp().getName() throws
 * NullPointerException on an option that has no carrier.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 配送方式
 */
public class DeliveryType implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * A double, so sums of prices can pick up binary rounding error and should be formatted before
	 * display.
	 */
	private double price;
	private DeliveryCorp deliveryCorp;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public DeliveryCorp getDeliveryCorp() {
		return deliveryCorp;
	}

	public void setDeliveryCorp(DeliveryCorp deliveryCorp) {
		this.deliveryCorp = deliveryCorp;
	}

	/** 物流公司 */
	public static class DeliveryCorp implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}
}
