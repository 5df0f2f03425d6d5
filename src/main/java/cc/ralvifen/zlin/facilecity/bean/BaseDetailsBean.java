/*
 * Serializable data holder shared by the detail-style lists. CateDetailCarAdapter reads image,
 * name, price, carCount and specVal, and TripPolicyAdapter reads name and price. The @Table
 * annotation maps the class to a BaseDetailsBean table through the afinal database library, with
 * _mid as the key column. Every other member is a plain field with a getter and setter and no
 * checks or conversion, so values come back exactly as set, nulls included. Being Serializable,
 * instances can be placed in Intent extras and Bundles.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 商品、菜品、影片、线路、酒店房型共用的明细
 */
@Table(name = "BaseDetailsBean")
public class BaseDetailsBean implements Serializable {

	/**
	 * Kept fixed so that Java serialization does not derive a UID from the class shape. Serialized
	 * forms then stay readable when fields are added or removed, while an incompatible change to a
	 * field's type still fails.
	 */
	private static final long serialVersionUID = 1L;

	/** 本地缓存表的主键 */
	@Id(column = "_mid")
	private int _mid;
	private String id;
	private String pid;
	private String name;
	private String image;
	private String images;
	private String imageArray;
	private String introduce;
	/**
	 * Kept as text. CateDetailCarAdapter parses it with Double.parseDouble for the subtotal and
	 * shows it raw before 元/份, and TripPolicyAdapter shows it with 元, or empty when null. A value
	 * that does not parse, such as "12元", leaves the cart subtotal blank.
	 */
	private String price;
	private double value;
	/**
	 * Separate from carCount. The cart and details rows read only carCount.
	 */
	private int count;
	/**
	 * Quantity for the cart rows, which show a count and a subtotal only when it is above 0. For
	 * example, 2 with price "9.9" gives "小计: 19.80 元", while 0 or a negative value shows as
	 * nothing chosen.
	 */
	private int carCount;
	private int postFree;
	private int goodsId;
	/**
	 * The cart row shows this only when it is not blank.
	 */
	private String specVal;
	private String footTypeId;
	private String footTypeName;
	private String shopId;
	private String shopName;
	private String shopPhone;
	private String shopAddress;
	/**
	 * deliveryTypeId is a long and postPay a double, so both read 0 when never set, while the
	 * String fields read null.
	 */
	private long deliveryTypeId;
	private double postPay;
	private String type;
	private String date;
	private String eatKtvTime;
	private String director;
	private String mainActor;
	private String movieType;
	private String movieLong;
	private String language;
	private String releaseDate;
	private String scriptwriter;
	private String state;
	private String discription;
	/**
	 * Nested list returned and stored by reference through its getter and setter. For an instance
	 * to serialize with a non-empty list, the ItemBean elements must be serializable too.
	 */
	private List<ItemBean> itemList;
	private String discount;
	private String suppliers;
	private String highlights;
	private String phone;
	private String addr;
	private String content;
	/**
	 * Coordinates are held as text, so they must be parsed before any numeric use.
	 */
	private String latitude;
	private String longitude;
	private String amountBeforeTax;
	private String listPrice;
	private String roomTypeName;
	private String breakfast;
	private String acreage;
	private String floor;
	private String features;
	private String amenities;
	private String bedTypeCode;
	private String raStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getImageArray() {
		return imageArray;
	}

	public void setImageArray(String imageArray) {
		this.imageArray = imageArray;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * Returns the raw text, which may be null; no trimming or parsing happens here.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCarCount() {
		return carCount;
	}

	/**
	 * Accepts any int, negatives included. The cart row treats any value not above 0 as nothing
	 * chosen.
	 */
	public void setCarCount(int carCount) {
		this.carCount = carCount;
	}

	public int getPostFree() {
		return postFree;
	}

	public void setPostFree(int postFree) {
		this.postFree = postFree;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getSpecVal() {
		return specVal;
	}

	public void setSpecVal(String specVal) {
		this.specVal = specVal;
	}

	public String getFootTypeId() {
		return footTypeId;
	}

	public void setFootTypeId(String footTypeId) {
		this.footTypeId = footTypeId;
	}

	public String getFootTypeName() {
		return footTypeName;
	}

	public void setFootTypeName(String footTypeName) {
		this.footTypeName = footTypeName;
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

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public long getDeliveryTypeId() {
		return deliveryTypeId;
	}

	public void setDeliveryTypeId(long deliveryTypeId) {
		this.deliveryTypeId = deliveryTypeId;
	}

	public double getPostPay() {
		return postPay;
	}

	public void setPostPay(double postPay) {
		this.postPay = postPay;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEatKtvTime() {
		return eatKtvTime;
	}

	public void setEatKtvTime(String eatKtvTime) {
		this.eatKtvTime = eatKtvTime;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getMainActor() {
		return mainActor;
	}

	public void setMainActor(String mainActor) {
		this.mainActor = mainActor;
	}

	public String getMovieType() {
		return movieType;
	}

	public void setMovieType(String movieType) {
		this.movieType = movieType;
	}

	public String getMovieLong() {
		return movieLong;
	}

	public void setMovieLong(String movieLong) {
		this.movieLong = movieLong;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getScriptwriter() {
		return scriptwriter;
	}

	public void setScriptwriter(String scriptwriter) {
		this.scriptwriter = scriptwriter;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public List<ItemBean> getItemList() {
		return itemList;
	}

	public void setItemList(List<ItemBean> itemList) {
		this.itemList = itemList;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getSuppliers() {
		return suppliers;
	}

	public void setSuppliers(String suppliers) {
		this.suppliers = suppliers;
	}

	public String getHighlights() {
		return highlights;
	}

	public void setHighlights(String highlights) {
		this.highlights = highlights;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAmountBeforeTax() {
		return amountBeforeTax;
	}

	public void setAmountBeforeTax(String amountBeforeTax) {
		this.amountBeforeTax = amountBeforeTax;
	}

	public String getListPrice() {
		return listPrice;
	}

	public void setListPrice(String listPrice) {
		this.listPrice = listPrice;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getBreakfast() {
		return breakfast;
	}

	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}

	public String getAcreage() {
		return acreage;
	}

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getFeatures() {
		return features;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	public String getAmenities() {
		return amenities;
	}

	public void setAmenities(String amenities) {
		this.amenities = amenities;
	}

	public String getBedTypeCode() {
		return bedTypeCode;
	}

	public void setBedTypeCode(String bedTypeCode) {
		this.bedTypeCode = bedTypeCode;
	}

	public String getRaStatus() {
		return raStatus;
	}

	public void setRaStatus(String raStatus) {
		this.raStatus = raStatus;
	}
}
