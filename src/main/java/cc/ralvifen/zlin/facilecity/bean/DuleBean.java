/*
 * Declares a serializable type with no fields, carrying only its serialization version.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 某一放映日的一部影片（ScheduleBean.duleList 的元素；页面实际按 BaseDetailsBean 解析）
 */
public class DuleBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
