/*
 * Serializable record for one entry, mapped by afinal's @Table to the RangeListBean table with the
 * int _mid column marked by @Id as its key. It gathers address, contact, KTV and wineshop details,
 * discount text, coordinates, image references, several external ids and string-valued flags into
 * one flat object whose accessors only read or assign. Most fields start as null, but longitude
 * and latitude start as empty strings and the numeric fields start at zero.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "RangeListBean")
public class RangeListBean implements Serializable {
	private static final long serialVersionUID = 7854941369714188133L;

	@Id(column = "_mid")
	private int _mid;
	private String name;
	private String addr;
	private String introduce;
	private String ktvType;
	private String ktvRoomInfo;
	private String ktvTakeInfo;
	/**
	 * Several names share one declaration here and on later lines; each is still a separate String
	 * field with its own getter and setter.
	 */
	private String wineshopLevel, wineshopPrice, wineshopPriceInfo;
	private String wineshopRoomInfo;
	private String discount;
	private String discountInfo;
	private String canExpress;
	private String phone;
	private String hours;
	/**
	 * longitude and latitude start as "" rather than null, so string methods can be called on them
	 * before any setter runs; parsing them as numbers still fails until a real value is set, and
	 * setLongitude(null) brings the null case back.
	 */
	private String longitude = "", latitude = "", mark, id, shopAreaId;
	private String image, images;
	/**
	 * Primitive double, unlike the boxed distance in CtripHotelInfo: it can never be null, and an
	 * unset distance reads 0.0, which cannot be told apart from a real zero distance.
	 */
	private double distance;
	private String doubanId, groupShopId, ctripHotelShopId;
	/**
	 * Primitive int that reads 0 until set, so code cannot tell an unset value from a real 0.
	 */
	private int shopRootType;
	private String shopTypeId;
	/**
	 * These flags are strings, not booleans, so callers test them by string comparison and must
	 * handle a null flag before calling equals on it.
	 */
	private String canOnline, hasDiscount, hasCreditCards, hasGroupBuying, hasReservation;

	public static long getSerialversionUID() {
		return serialVersionUID;
	}

	public String getCtripHotelShopId() {
		return ctripHotelShopId;
	}

	public void setCtripHotelShopId(String ctripHotelShopId) {
		this.ctripHotelShopId = ctripHotelShopId;
	}

	public String getGroupShopId() {
		return groupShopId;
	}

	public void setGroupShopId(String groupShopId) {
		this.groupShopId = groupShopId;
	}

	public String getDoubanId() {
		return doubanId;
	}

	public void setDoubanId(String doubanId) {
		this.doubanId = doubanId;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	/**
	 * Never returns null; yields 0.0 when the setter was never called.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * Reads 0 on a new instance until a value is set.
	 */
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

	/**
	 * Returns "" rather than null on a fresh instance, because of the field initializer.
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * Stores any string, including null; no numeric or range check is done, so malformed
	 * coordinates are kept exactly as given.
	 */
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

}
