/*
 * Holds one user order as a flat record. It carries identity and type; int transaction and status
 * codes; the item content; order number, date, note and amount; delivery cost and delivery type
 * id; courier and tracking number; a comment flag; shop contact data; and room, party and time
 * booking details. Fields for every kind of order sit side by side, so any one order leaves many
 * of them at their defaults: null for strings and 0 for numbers.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 用户订单；content 为明细（BaseDetailsBean）的 JSON 数组文本
 */
public class MineUserOrderlistBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private int transactionType;
	/**
	 * Primitive int, so an order whose status was never set reads as 0 and looks like one
	 * explicitly given status 0.
	 */
	private int orderStatus;
	/**
	 * Unlike the other fields, this one is public, so it can be read or replaced directly as well
	 * as through getContent and setContent. Both paths reach the same field.
	 */
	public String content;
	private String number;
	private String date;
	private String mark;
	/**
	 * The amount is text while postPay is a double, so a total needs money parsed first. For
	 * example, money "20.5" plus postPay 5.0 gives 25.5, but only after parsing.
	 */
	private String money;
	private double postPay;
	/**
	 * A long, the same type as DeliveryType.id, so it can be compared with a delivery option's id
	 * without narrowing.
	 */
	private long deliveryTypeId;
	private String express;
	private String logisticsNo;
	/**
	 * An int flag that reads 0 when never set.
	 */
	private int iscommented;
	private String shopId;
	private String shopName;
	private String shopPhone;
	private String shopAddr;
	private String eatRoom;
	/**
	 * Primitive int, so an order without this detail reads 0.
	 */
	private int eatPersonCount;
	private String eatKtvTime;
	private String ktvRoom;
	/**
	 * Also a primitive int that reads 0 on orders that never set it.
	 */
	private int ktvRoomCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(int transactionType) {
		this.transactionType = transactionType;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public double getPostPay() {
		return postPay;
	}

	public void setPostPay(double postPay) {
		this.postPay = postPay;
	}

	public long getDeliveryTypeId() {
		return deliveryTypeId;
	}

	public void setDeliveryTypeId(long deliveryTypeId) {
		this.deliveryTypeId = deliveryTypeId;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getLogisticsNo() {
		return logisticsNo;
	}

	public void setLogisticsNo(String logisticsNo) {
		this.logisticsNo = logisticsNo;
	}

	public int getIscommented() {
		return iscommented;
	}

	public void setIscommented(int iscommented) {
		this.iscommented = iscommented;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public String getShopAddr() {
		return shopAddr;
	}

	public void setShopAddr(String shopAddr) {
		this.shopAddr = shopAddr;
	}

	public String getEatRoom() {
		return eatRoom;
	}

	public void setEatRoom(String eatRoom) {
		this.eatRoom = eatRoom;
	}

	public int getEatPersonCount() {
		return eatPersonCount;
	}

	public void setEatPersonCount(int eatPersonCount) {
		this.eatPersonCount = eatPersonCount;
	}

	public String getEatKtvTime() {
		return eatKtvTime;
	}

	public void setEatKtvTime(String eatKtvTime) {
		this.eatKtvTime = eatKtvTime;
	}

	public String getKtvRoom() {
		return ktvRoom;
	}

	public void setKtvRoom(String ktvRoom) {
		this.ktvRoom = ktvRoom;
	}

	public int getKtvRoomCount() {
		return ktvRoomCount;
	}

	public void setKtvRoomCount(int ktvRoomCount) {
		this.ktvRoomCount = ktvRoomCount;
	}
}
