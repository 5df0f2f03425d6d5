/*
 * Wraps a points-history reply: a status code and the current score as strings, plus a list of
 * MineScoreBean records.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分记录应答
 */
public class MineScoreBeanContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String score;
	/**
	 * Null until set, and the getter hands out the stored list. Callers must check for null before
	 * treating the list as empty.
	 */
	private List<MineScoreBean> list;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<MineScoreBean> getList() {
		return list;
	}

	public void setList(List<MineScoreBean> list) {
		this.list = list;
	}
}
