/*
 * Holds one category record with an id, a name, a type and a parent reference, and is mapped by
 * the afinal annotations to a local table named after the class and keyed by _mid. The two parent
 * fields sit side by side, and neither setter touches the other. Code that reads the parent must
 * pick the accessor that matches the field that was actually filled.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 商家分类；团购分类的 JSON 用 parentid 拼写（缓存表中只存 parentId，两者列名不分大小写）
 */
@Table(name = "BaseGridBean")
public class BaseGridBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 本地缓存表的主键 */
	@Id(column = "_mid")
	private int _mid;
	private String id;
	private String name;
	private String parentId;
	private String parentid;
	private String type;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
