/*
 * Holds one hotel record as plain mutable state: every instance field is a String except the boxed
 * Double distance, and each has a getter and setter that return or store the value unchanged.
 * Nothing parses, validates or defaults a value, so each field reads null until its setter runs,
 * and the last setter call wins. It implements Serializable, so whole instances can be written out
 * and restored through Java serialization.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

public class CtripHotelInfo implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6713580673524424549L;
	/**
	 * hotelCode and hotelId are independent fields; setting one never updates the other, so
	 * callers must keep them in step themselves.
	 */
	private String hotelCode;
	private String chainCode;
	private String brandCode;
	private String hotelCityCode;
	private String cityName;
	private String postalCode;
	private String addressLine;
	private String areaID;
	/**
	 * The only non-String field, and boxed: it is null until set, and unboxing a null value into a
	 * double throws a NullPointerException.
	 */
	private Double distance;
	/**
	 * glon, glat, blon and blat are kept as text, so any numeric use needs parsing by the caller,
	 * and a null or non-numeric string fails at that parse rather than here.
	 */
	private String glon;
	private String glat;
	private String blon;
	private String blat;
	private String positionTypeCode;
	private String tel;
	private String fax;
	private String currencyCode;
	/**
	 * Stored as text, so comparing values as strings orders them lexically: "100" sorts before
	 * "99" unless the caller parses them first.
	 */
	private String minRate;
	private String whenBuilt;
	/**
	 * whenBuilt, lastUpdated and the two LastUseTime fields are plain strings with no enforced
	 * format, so ordering them only works if every writer used the same format.
	 */
	private String lastUpdated;
	/**
	 * hotelStarRate and the rating fields below are strings as well; a missing rating reads as
	 * null, and averaging or ranking them needs explicit parsing that skips nulls.
	 */
	private String hotelName;
	private String hotelStarRate;
	private String hotelDining;
	private String hotelFacilities;
	private String leisureFacilities;
	private String hotelServices;
	private String hotelId;
	private String segmentCategory;
	/**
	 * The text and image fields are independent strings; nothing checks that textItems agrees with
	 * textInfo or imageItems with imgInfo.
	 */
	private String textInfo;
	private String textItems;
	private String imgInfo;
	private String imageItems;
	private String ctripStarRate;
	private String ctripRecommendRate;
	private String ctripCommRate;
	private String commSurroundingRate;// 周边
	private String commServiceRate;// 服务
	private String commFacilityRate;// 设施
	private String commCleanRate;// 清洁卫生
	private String rateLastUseTime;
	private String roomLastUseTime;

	/**
	 * Static method returning the class-wide serialization constant; the value is the same for
	 * every instance.
	 */
	public static long getSerialversionUID() {
		return serialVersionUID;
	}

	/**
	 * This and the accessors that follow only read or assign their own field; none copies, trims
	 * or checks its argument, so passing null clears the field.
	 */
	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public String getAddressLine() {
		return addressLine;
	}

	public void setAddressLine(String addressLine) {
		this.addressLine = addressLine;
	}

	public String getAreaID() {
		return areaID;
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getChainCode() {
		return chainCode;
	}

	public void setChainCode(String chainCode) {
		this.chainCode = chainCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCommCleanRate() {
		return commCleanRate;
	}

	public void setCommCleanRate(String commCleanRate) {
		this.commCleanRate = commCleanRate;
	}

	public String getCommFacilityRate() {
		return commFacilityRate;
	}

	public void setCommFacilityRate(String commFacilityRate) {
		this.commFacilityRate = commFacilityRate;
	}

	public String getCommServiceRate() {
		return commServiceRate;
	}

	public void setCommServiceRate(String commServiceRate) {
		this.commServiceRate = commServiceRate;
	}

	public String getCommSurroundingRate() {
		return commSurroundingRate;
	}

	public void setCommSurroundingRate(String commSurroundingRate) {
		this.commSurroundingRate = commSurroundingRate;
	}

	public String getCtripCommRate() {
		return ctripCommRate;
	}

	public void setCtripCommRate(String ctripCommRate) {
		this.ctripCommRate = ctripCommRate;
	}

	public String getCtripRecommendRate() {
		return ctripRecommendRate;
	}

	public void setCtripRecommendRate(String ctripRecommendRate) {
		this.ctripRecommendRate = ctripRecommendRate;
	}

	public String getCtripStarRate() {
		return ctripStarRate;
	}

	public void setCtripStarRate(String ctripStarRate) {
		this.ctripStarRate = ctripStarRate;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getHotelCityCode() {
		return hotelCityCode;
	}

	public void setHotelCityCode(String hotelCityCode) {
		this.hotelCityCode = hotelCityCode;
	}

	public String getHotelDining() {
		return hotelDining;
	}

	public void setHotelDining(String hotelDining) {
		this.hotelDining = hotelDining;
	}

	public String getHotelFacilities() {
		return hotelFacilities;
	}

	public void setHotelFacilities(String hotelFacilities) {
		this.hotelFacilities = hotelFacilities;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelServices() {
		return hotelServices;
	}

	public void setHotelServices(String hotelServices) {
		this.hotelServices = hotelServices;
	}

	public String getHotelStarRate() {
		return hotelStarRate;
	}

	public void setHotelStarRate(String hotelStarRate) {
		this.hotelStarRate = hotelStarRate;
	}

	public String getImageItems() {
		return imageItems;
	}

	public void setImageItems(String imageItems) {
		this.imageItems = imageItems;
	}

	public String getImgInfo() {
		return imgInfo;
	}

	public void setImgInfo(String imgInfo) {
		this.imgInfo = imgInfo;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public String getBlat() {
		return blat;
	}

	public void setBlat(String blat) {
		this.blat = blat;
	}

	public String getBlon() {
		return blon;
	}

	public void setBlon(String blon) {
		this.blon = blon;
	}

	public String getGlat() {
		return glat;
	}

	public void setGlat(String glat) {
		this.glat = glat;
	}

	public String getGlon() {
		return glon;
	}

	public void setGlon(String glon) {
		this.glon = glon;
	}

	public String getLeisureFacilities() {
		return leisureFacilities;
	}

	public void setLeisureFacilities(String leisureFacilities) {
		this.leisureFacilities = leisureFacilities;
	}

	public String getMinRate() {
		return minRate;
	}

	public void setMinRate(String minRate) {
		this.minRate = minRate;
	}

	public String getPositionTypeCode() {
		return positionTypeCode;
	}

	public void setPositionTypeCode(String positionTypeCode) {
		this.positionTypeCode = positionTypeCode;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getSegmentCategory() {
		return segmentCategory;
	}

	public void setSegmentCategory(String segmentCategory) {
		this.segmentCategory = segmentCategory;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTextInfo() {
		return textInfo;
	}

	public void setTextInfo(String textInfo) {
		this.textInfo = textInfo;
	}

	public String getTextItems() {
		return textItems;
	}

	public void setTextItems(String textItems) {
		this.textItems = textItems;
	}

	public String getWhenBuilt() {
		return whenBuilt;
	}

	public void setWhenBuilt(String whenBuilt) {
		this.whenBuilt = whenBuilt;
	}

	public String getRoomLastUseTime() {
		return roomLastUseTime;
	}

	public void setRoomLastUseTime(String roomLastUseTime) {
		this.roomLastUseTime = roomLastUseTime;
	}

	public String getRateLastUseTime() {
		return rateLastUseTime;
	}

	public void setRateLastUseTime(String rateLastUseTime) {
		this.rateLastUseTime = rateLastUseTime;
	}

	/**
	 * Returns the boxed value exactly as stored, which is null on a fresh instance.
	 */
	public Double getDistance() {
		return distance;
	}

	/**
	 * Accepts null, which differs from 0.0: a later unboxing of the getter's result throws instead
	 * of reading zero.
	 */
	public void setDistance(Double distance) {
		this.distance = distance;
	}
}
