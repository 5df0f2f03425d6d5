/*
 * Serializable pairing of a playDate string with a DuleBean list; the setter keeps the caller's
 * list reference and the getter returns it, so edits through either are shared.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;
import java.util.List;

public class ScheduleBean implements Serializable {

	private static final long serialVersionUID = -5620928581971462975L;

	public static long getSerialversionUID() {
		return serialVersionUID;
	}

	private String playDate;
	private List<DuleBean> duleList;

	public String getPlayDate() {
		return playDate;
	}

	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}

	public List<DuleBean> getDuleList() {
		return duleList;
	}

	public void setDuleList(List<DuleBean> duleList) {
		this.duleList = duleList;
	}

}
