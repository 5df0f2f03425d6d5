/*
 * Pairs a category id with its display name, both strings, and either one reads null until set.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 商家的商品分类
 */
public class RadioGroupContentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
