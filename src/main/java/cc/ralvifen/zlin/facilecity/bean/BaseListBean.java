/*
 * Holds one list entry's data as a mutable, serializable bean that the afinal library can map to
 * the SQLite table BaseListBean, with _mid as the key column. Every value except _mid,
 * shopRootType and isHot is kept as a String. Numbers, flags, coordinates and distance are stored
 * as text, and callers must parse them. No method validates or converts anything. Each setter
 * stores its argument as given, and each instance getter returns the stored reference. longitude
 * and latitude start as empty strings, while the other object fields start null until set.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * @类描述 用于列表显示数据显示
 */
@Table(name = "BaseListBean")
public class BaseListBean implements Serializable {
	/**
	 * Fixed Java serialization version. While it stays the same, instances serialized before a
	 * field was added can still be read, with the new field left at its default. Changing an
	 * existing field's type makes those streams fail to read.
	 */
	private static final long serialVersionUID = -7932047825070832543L;
	@Id(column = "_mid")
	private int _mid;
	/**
	 * longitude and latitude start as empty strings rather than null, so a fresh instance returns
	 * "" from their getters until a setter replaces it. Passing null to a setter removes that
	 * guarantee.
	 */
	private String longitude="";
	private String latitude="" ;
	/**
	 * id, shopid and groupShopId are independent text fields. No method keeps them in step, so
	 * each must be set on its own.
	 */
	private String id;
	private String shopAreaId;//商家所在商圈ID
	private String doubanId;
	private String canExpress;
	private String phone;
	private String hours;
	private String wineshopPrice;
	private String introduce;
	private String image;
	/**
	 * addr here and address further down are independent fields. Setting one leaves the other
	 * unchanged, so a reader must use the one that was filled.
	 */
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
	 * shopRootType is the only int besides _mid. An unset value reads as 0, not null, and cannot
	 * be told apart from an explicit 0.
	 */
	private int shopRootType;
	private String shopTypeId;
	/**
	 * The has- and can-prefixed values are stored as text, not booleans. The class compares or
	 * interprets none of them, so their accepted values come entirely from whoever sets them.
	 */
	private String hasCreditCards;
	private String hasDiscount;
	private String hasGroupBuying;
	private String hasReservation;
	private String address;
	private String memberLule;
	private String logo;
	private String discription;
	private String businessHours;
	private String code;
	private String summary ;
	private String image_file;
	private String image_size;
	private String theme;
	private String suitherd;
	private String amount;
	private String baseURL;
	private String grade;
	private String buyNotice;
	private String cityId;
	private String groupShopId;
	/**
	 * isHot is a boxed Boolean that starts null. Unboxing getIsHot() into a boolean, as in an if
	 * test, throws NullPointerException until setIsHot gives it a value.
	 */
	private Boolean isHot;
	private  String images;
	private String shopid;
	/**
	 * distance is text here, while CircleListBean keeps a double. Copying between the two needs
	 * parsing or formatting, and Double.parseDouble throws NumberFormatException on "" or
	 * non-numeric text.
	 */
	private String distance ;
	private String recruitment;

	/**
	 * Nothing in this class looks up or loads anything by this value. Pairing it with a
	 * CtripGuestRoom's hotelCode is left to callers.
	 */
	private String   ctripHotelShopId;//携程hotelCode
	private String shoplastTypeId;
	
	private String hasProduct;
	
	
	/**
	 * Static accessor for the serialization constant. It reads no instance state and does not
	 * expose a property of an entry.
	 */
	public static long getSerialversionUID() {
		return serialVersionUID;
	}
	public String getHasProduct() {
		return hasProduct;
	}
	public void setHasProduct(String hasProduct) {
		this.hasProduct = hasProduct;
	}
	public String getShoplastTypeId() {
		return shoplastTypeId;
	}
	public void setShoplastTypeId(String shoplastTypeId) {
		this.shoplastTypeId = shoplastTypeId;
	}
	public String getCtripHotelShopId() {
		return ctripHotelShopId;
	}
	public void setCtripHotelShopId(String ctripHotelShopId) {
		this.ctripHotelShopId = ctripHotelShopId;
	}
	public String getRecruitment() {
		return recruitment;
	}
	public void setRecruitment(String recruitment) {
		this.recruitment = recruitment;
	}
	/**
	 * Returns the text as stored. Sorting or arithmetic by distance needs parsing first, because
	 * string order puts "10" before "9".
	 */
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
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
	/**
	 * Because of the field initializer, this returns "" rather than null on a fresh instance. An
	 * isEmpty check, not a null check, detects a missing coordinate, unless null was explicitly
	 * set.
	 */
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
	public String getDoubanId() {
		return doubanId;
	}
	public void setDoubanId(String doubanId) {
		this.doubanId = doubanId;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getMemberLule() {
		return memberLule;
	}
	public void setMemberLule(String memberLule) {
		this.memberLule = memberLule;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getDiscription() {
		return discription;
	}
	public void setDiscription(String discription) {
		this.discription = discription;
	}
	public String getBusinessHours() {
		return businessHours;
	}
	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getImage_file() {
		return image_file;
	}
	public void setImage_file(String image_file) {
		this.image_file = image_file;
	}
	public String getImage_size() {
		return image_size;
	}
	public void setImage_size(String image_size) {
		this.image_size = image_size;
	}
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public String getSuitherd() {
		return suitherd;
	}
	public void setSuitherd(String suitherd) {
		this.suitherd = suitherd;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getBaseURL() {
		return baseURL;
	}
	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getBuyNotice() {
		return buyNotice;
	}
	public void setBuyNotice(String buyNotice) {
		this.buyNotice = buyNotice;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	/**
	 * Returns the stored reference, which may be null; see the field note before unboxing it.
	 */
	public Boolean getIsHot() {
		return isHot;
	}
	public void setIsHot(Boolean isHot) {
		this.isHot = isHot;
	}
	public String getGroupShopId() {
		return groupShopId;
	}
	public void setGroupShopId(String groupShopId) {
		this.groupShopId = groupShopId;
	}
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
