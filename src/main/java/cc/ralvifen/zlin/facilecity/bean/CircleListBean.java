/*
 * Holds one list entry's data as a mutable, serializable bean that the afinal library can map to
 * the SQLite table CircleListBean, keyed by _mid. Its fields reuse a subset of BaseListBean's
 * names, but the two types share no superclass or interface, and nothing here converts one into
 * the other. All values but _mid, shopRootType and distance are text. Each setter stores its
 * argument unchanged, and each instance getter returns the stored value.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * @类描述 用于列表显示数据显示
 */
@Table(name = "CircleListBean")
public class CircleListBean  implements Serializable{

	/**
	 * Fixed serialization version. Keeping it lets instances serialized before a field was added
	 * still be read, with the new field at its default value.
	 */
	private static final long serialVersionUID = -5768440110510027324L;
	@Id(column = "_mid")
	private int _mid;
	/**
	 * Both coordinates start as "" so their getters return an empty string, not null, on a fresh
	 * instance, until a setter stores something else.
	 */
	private String longitude="";
	private String latitude="" ;
	private String id;
	private String shopAreaId;//商家所在商圈ID
	private String canExpress;
	private String phone;
	private String hours;
	private String wineshopPrice;
	private String introduce;
	private String image;
	private String addr;
	private String discount;
	private String ktvType;
	private String wineshopRoomInfo;
	private String discountInfo;
	private String name;
	private String ktvRoomInfo;
	private String wineshopPriceInfo;
	private String wineshopLevel;
	private String canOnline;
	private String  ktvTakeInfo;
	private String mark;
	/**
	 * An int, so an unset shop root type reads 0 and cannot be told apart from an explicit 0.
	 */
	private int shopRootType;
	private String shopTypeId;
	private String hasCreditCards;
	private String hasDiscount;
	private String hasGroupBuying;
	private String hasReservation;
	private  String  images;
	/**
	 * A primitive double, unlike BaseListBean's text distance. It starts at 0.0, is never null,
	 * and compares numerically, so 9.0 sorts before 10.0. Filling it from BaseListBean needs
	 * Double.parseDouble, which throws NumberFormatException on "" or non-numeric text.
	 */
	private double distance;
	
	/**
	 * Flags such as hasDiscount are kept as strings and never interpreted here, so their meaning
	 * is whatever value the caller sets.
	 */
	public String getHasDiscount() {
		return hasDiscount;
	}
	public void setHasDiscount(String hasDiscount) {
		this.hasDiscount = hasDiscount;
	}
	public String getHasCreditCards() {
		return hasCreditCards;
	}
	public void setHasCreditCards(String hasCreditCards) {
		this.hasCreditCards = hasCreditCards;
	}
	public String getHasGroupBuying() {
		return hasGroupBuying;
	}
	public void setHasGroupBuying(String hasGroupBuying) {
		this.hasGroupBuying = hasGroupBuying;
	}
	public String getHasReservation() {
		return hasReservation;
	}
	public void setHasReservation(String hasReservation) {
		this.hasReservation = hasReservation;
	}
	
	
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}
	
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public static long getSerialversionUID() {
		return serialVersionUID;
	}

	public int get_mid() {
		return _mid;
	}
	public void set_mid(int _mid) {
		this._mid = _mid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShopAreaId() {
		return shopAreaId;
	}
	public void setShopAreaId(String shopAreaId) {
		this.shopAreaId = shopAreaId;
	}
	public String getCanExpress() {
		return canExpress;
	}
	public void setCanExpress(String canExpress) {
		this.canExpress = canExpress;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getHours() {
		return hours;
	}
	public void setHours(String hours) {
		this.hours = hours;
	}
	public String getWineshopPrice() {
		return wineshopPrice;
	}
	public void setWineshopPrice(String wineshopPrice) {
		this.wineshopPrice = wineshopPrice;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getKtvType() {
		return ktvType;
	}
	public void setKtvType(String ktvType) {
		this.ktvType = ktvType;
	}
	public String getWineshopRoomInfo() {
		return wineshopRoomInfo;
	}
	public void setWineshopRoomInfo(String wineshopRoomInfo) {
		this.wineshopRoomInfo = wineshopRoomInfo;
	}
	public String getDiscountInfo() {
		return discountInfo;
	}
	public void setDiscountInfo(String discountInfo) {
		this.discountInfo = discountInfo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getKtvRoomInfo() {
		return ktvRoomInfo;
	}
	public void setKtvRoomInfo(String ktvRoomInfo) {
		this.ktvRoomInfo = ktvRoomInfo;
	}
	public String getWineshopPriceInfo() {
		return wineshopPriceInfo;
	}
	public void setWineshopPriceInfo(String wineshopPriceInfo) {
		this.wineshopPriceInfo = wineshopPriceInfo;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getWineshopLevel() {
		return wineshopLevel;
	}
	public void setWineshopLevel(String wineshopLevel) {
		this.wineshopLevel = wineshopLevel;
	}
	public String getCanOnline() {
		return canOnline;
	}
	public void setCanOnline(String canOnline) {
		this.canOnline = canOnline;
	}
	public String getKtvTakeInfo() {
		return ktvTakeInfo;
	}
	public void setKtvTakeInfo(String ktvTakeInfo) {
		this.ktvTakeInfo = ktvTakeInfo;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public int getShopRootType() {
		return shopRootType;
	}
	public void setShopRootType(int shopRootType) {
		this.shopRootType = shopRootType;
	}
	public String getShopTypeId() {
		return shopTypeId;
	}
	public void setShopTypeId(String shopTypeId) {
		this.shopTypeId = shopTypeId;
	}
}
