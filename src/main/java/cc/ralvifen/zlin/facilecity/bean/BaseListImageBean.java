/*
 * Holds one item with a title, a source, a publish time as text, detail text and a parent
 * reference. It is annotated for afinal storage in a table named after the class, keyed by the
 * _mid field, which has no accessor.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 城市资讯
 */
@Table(name = "BaseListImageBean")
public class BaseListImageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 本地缓存表的主键 */
	@Id(column = "_mid")
	private int _mid;
	private String title;
	private String source;
	private String publictime;
	private String detail;
	/**
	 * Kept as text like the other fields, so any match against a category id is a string
	 * comparison with equals, not a numeric one.
	 */
	private String parentId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPublictime() {
		return publictime;
	}

	public void setPublictime(String publictime) {
		this.publictime = publictime;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
