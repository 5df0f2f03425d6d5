/*
 * Holds one points-exchange product: id, image, offer start and stop times, and a product type,
 * all strings.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 积分兑换商品
 */
public class ScoreProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String image;
	/**
	 * Start and stop times are unparsed text, so deciding whether an offer is active means parsing
	 * both and handling null or malformed values. A plain string comparison orders them correctly
	 * only when both use the same fixed-width format.
	 */
	private String actionTime;
	private String actionStop;
	private String productType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getActionTime() {
		return actionTime;
	}

	public void setActionTime(String actionTime) {
		this.actionTime = actionTime;
	}

	public String getActionStop() {
		return actionStop;
	}

	public void setActionStop(String actionStop) {
		this.actionStop = actionStop;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
}
