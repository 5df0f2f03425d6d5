/*
 * Serializable record of a filmname and six other strings, mapped by afinal's @Table to the
 * MoveFilmListNowbean table; each accessor stores or returns its field unchanged, and every field
 * starts as null.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "MoveFilmListNowbean")
public class MoveFilmListNowbean implements Serializable {

	private static final long serialVersionUID = -1780248991644280057L;

	public static long getSerialversionUID() {
		return serialVersionUID;
	}

	private String filmname;
	private String ImageUrl;
	private String type;
	private String dector;

	private String leading;
	private String langue;
	/**
	 * No unit or format is enforced on this text; callers read back exactly what was set.
	 */
	private String hours;

	public String getFilmname() {
		return filmname;
	}

	public void setFilmname(String filmname) {
		this.filmname = filmname;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	/**
	 * Assignment works without "this." only because the parameter imageUrl and the field ImageUrl
	 * differ in case; renaming the parameter to ImageUrl would shadow the field and turn this line
	 * into a self-assignment that leaves the field null.
	 */
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDector() {
		return dector;
	}

	public void setDector(String dector) {
		this.dector = dector;
	}

	public String getLeading() {
		return leading;
	}

	public void setLeading(String leading) {
		this.leading = leading;
	}

	public String getLangue() {
		return langue;
	}

	public void setLangue(String langue) {
		this.langue = langue;
	}

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

}
