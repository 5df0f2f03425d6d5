/*
 * Serializable holder for a name and a monery string, mapped by afinal's @Table to the
 * JourneryTripDetailAgentBean table; both start as null and their accessors pass values through
 * unchanged.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "JourneryTripDetailAgentBean")
public class JourneryTripDetailAgentBean implements Serializable {

	private static final long serialVersionUID = -5113289113290392208L;

	public static long getSerialversionUID() {
		return serialVersionUID;
	}


	private String name;
	private String monery;
	
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMonery() {
		return monery;
	}
	public void setMonery(String monery) {
		this.monery = monery;
	}
	
	
}
