/*
 * Holds one product specification: a name and its list of SpecValeBean values. The getter returns
 * the stored list, which is null until set.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格
 */
public class ProductSpecBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<SpecValeBean> specValueList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SpecValeBean> getSpecValueList() {
		return specValueList;
	}

	public void setSpecValueList(List<SpecValeBean> specValueList) {
		this.specValueList = specValueList;
	}
}
