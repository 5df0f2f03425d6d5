/*
 * Holds the logged-in user's profile and is stored through afinal in a table named after the
 * class, with _mid as key. It carries an id and session, names, an int sex code, email, three
 * phone slots, three address slots, a money balance and a message. Because the session id sits in
 * the same record, writing this bean to the table stores the session alongside the profile.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 登录用户，本地缓存一条
 */
@Table(name = "UserBean")
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 本地缓存表的主键 */
	@Id(column = "_mid")
	private int _mid;
	private String id;
	/**
	 * The session value travels with the profile, so serializing the bean carries the session with
	 * it.
	 */
	private String sessionId;
	private String name;
	private String realName;
	/**
	 * Primitive int, so an unset sex code reads 0, the same as an explicit 0.
	 */
	private int sex;
	private String email;
	/**
	 * Three fixed slots rather than a list. An unused slot is null, so callers that show phones or
	 * addresses must skip nulls.
	 */
	private String phone1;
	private String phone2;
	private String phone3;
	private String addr1;
	private String addr2;
	private String addr3;
	/**
	 * The balance is a double, so repeated additions can drift through binary rounding. For
	 * example, 0.1 added three times gives 0.30000000000000004.
	 */
	private double money;
	private String msg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getPhone3() {
		return phone3;
	}

	public void setPhone3(String phone3) {
		this.phone3 = phone3;
	}

	public String getAddr1() {
		return addr1;
	}

	public void setAddr1(String addr1) {
		this.addr1 = addr1;
	}

	public String getAddr2() {
		return addr2;
	}

	public void setAddr2(String addr2) {
		this.addr2 = addr2;
	}

	public String getAddr3() {
		return addr3;
	}

	public void setAddr3(String addr3) {
		this.addr3 = addr3;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
