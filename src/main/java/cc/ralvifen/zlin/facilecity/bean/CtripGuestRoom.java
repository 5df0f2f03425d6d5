/*
 * Carries one guest room's descriptive and booking fields as a serializable bean with no table
 * annotations, so unlike the list beans it is not marked for afinal's table mapping. Every field
 * is text except breakfast, and each setter stores its argument as given with no parsing or
 * checks.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * @类描述 携程旅馆:
 */
public class CtripGuestRoom implements Serializable {

	/**
	 * Fixed serialization version. Adding fields later keeps older streams readable, with the new
	 * fields left at their defaults when read.
	 */
	private static final long serialVersionUID = -4471901841258944322L;
	private String additionalInfo;
	private String amenities;
	private String bedTypeCode;
	private String features;
	private String floor;
	/**
	 * hotelCode is plain text with no link to other objects here. BaseListBean.ctripHotelShopId
	 * carries a value of the same kind per its note, and matching the two is left to callers.
	 */
	private String hotelCode;
	private String lengthsOfStay;
	/**
	 * Both booking offsets are strings, so comparing them as numbers needs parsing first; as text,
	 * "7" compares greater than "14".
	 */
	private String maxAdvancedBookingOffset;
	private String minAdvancedBookingOffset;
	/**
	 * quantity, floor, size and numberOfGuests look numeric but are stored as text. They may be
	 * null or "", and parsing them is the caller's job.
	 */
	private String quantity;
	private String ratePlanCategory;
	private String roomTypeCode;
	private String roomTypeName;
	private String sellableProducts;
	private String size;
	private String standardOccupancy;
	private String time;
	private String lastUseTime;
	private String numberOfGuests;
	
	/**
	 * breakfast is the only primitive field, so it reads 0 until set. The class attaches no
	 * meaning to its values.
	 */
	private int breakfast;
	
	public static long getSerialversionUID() {
		return serialVersionUID;
	}



	public String getNumberOfGuests() {
		return numberOfGuests;
	}



	public void setNumberOfGuests(String numberOfGuests) {
		this.numberOfGuests = numberOfGuests;
	}



	public String getAdditionalInfo() {
		return additionalInfo;
	}
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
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
	public String getFeatures() {
		return features;
	}
	public void setFeatures(String features) {
		this.features = features;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getHotelCode() {
		return hotelCode;
	}
	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}
	public String getLengthsOfStay() {
		return lengthsOfStay;
	}
	public void setLengthsOfStay(String lengthsOfStay) {
		this.lengthsOfStay = lengthsOfStay;
	}
	public String getMaxAdvancedBookingOffset() {
		return maxAdvancedBookingOffset;
	}
	public void setMaxAdvancedBookingOffset(String maxAdvancedBookingOffset) {
		this.maxAdvancedBookingOffset = maxAdvancedBookingOffset;
	}
	public String getMinAdvancedBookingOffset() {
		return minAdvancedBookingOffset;
	}
	public void setMinAdvancedBookingOffset(String minAdvancedBookingOffset) {
		this.minAdvancedBookingOffset = minAdvancedBookingOffset;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getRatePlanCategory() {
		return ratePlanCategory;
	}
	public void setRatePlanCategory(String ratePlanCategory) {
		this.ratePlanCategory = ratePlanCategory;
	}
	public String getRoomTypeCode() {
		return roomTypeCode;
	}
	public void setRoomTypeCode(String roomTypeCode) {
		this.roomTypeCode = roomTypeCode;
	}
	public String getRoomTypeName() {
		return roomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}
	public String getSellableProducts() {
		return sellableProducts;
	}
	public void setSellableProducts(String sellableProducts) {
		this.sellableProducts = sellableProducts;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getStandardOccupancy() {
		return standardOccupancy;
	}
	public void setStandardOccupancy(String standardOccupancy) {
		this.standardOccupancy = standardOccupancy;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getLastUseTime() {
		return lastUseTime;
	}
	public void setLastUseTime(String lastUseTime) {
		this.lastUseTime = lastUseTime;
	}
	public int getBreakfast() {
		return breakfast;
	}
	public void setBreakfast(int breakfast) {
		this.breakfast = breakfast;
	}
}
