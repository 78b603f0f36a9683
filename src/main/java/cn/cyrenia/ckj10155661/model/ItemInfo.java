package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;

/**
 * One organisation entry (school, college, department, year, major, class or club): id and name.
 */
public final class ItemInfo implements Serializable {

	/**
	 * Serializable, so entries can be put in an Intent or Bundle as extras.
	 */
	private String id;
	private String name;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

}
