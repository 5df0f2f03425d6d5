/*
 * Holds one ticket: text ids for the ticket, its shop and its issue batch, display text and an
 * image, a face value, and due and creation dates. All of these are strings, alongside two int
 * flags. A caller that does arithmetic on value or compares dueDate must parse the text itself and
 * decide how to treat null or malformed input.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 代金券、折扣券
 */
public class CashTicketBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String shopId;
	private String batch;
	private String shopName;
	private String image;
	private String introduce;
	private String keyWord;
	private String value;
	private String dueDate;
	private String createDate;
	/**
	 * Primitive int, so a ticket whose usage state was never set reads as 0, the same as one
	 * explicitly set to 0.
	 */
	private int isUsed;
	/**
	 * Nothing in this class derives this flag from the ticket data, and it reads 0 until a caller
	 * sets it.
	 */
	private int adapterFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}

	public int getAdapterFlag() {
		return adapterFlag;
	}

	public void setAdapterFlag(int adapterFlag) {
		this.adapterFlag = adapterFlag;
	}
}
