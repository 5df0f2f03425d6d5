/*
 * Holds one review as four strings: the reviewer's user name, the text, a grade and a creation
 * date.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 商家评论
 */
public class CommentsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String content;
	/**
	 * The grade is text, so any averaging or star display has to parse it and handle null or
	 * non-numeric values.
	 */
	private String grade;
	private String createDate;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
