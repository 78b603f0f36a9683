package cn.cyrenia.ckj10155661.model;

import java.util.List;

/**
 * Numeric fields default to 0 when unset; capacity, joined, limit, title and address have setters
 * but no getters here.
 */
public final class EventDetail {

	private int type;
	private int gender;

	private String title;
	private String address;

	private int capacity;
	private int joined;
	private int limit;
 private String phone;
 
 private List<Ticket> tags;
 
 
	public final String getPhone() {
		return phone;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setTags(List<Ticket> tags) {
		this.tags = tags;
	}

	/**
	 * Returned as stored; callers elsewhere treat 1 as male and anything else as female.
	 */
	public final int getGender() {
		return gender;
	}

 public final void setType(int type) {
		this.type = type;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getType() {
		return type;
	}

	public final void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	/**
	 * May be null when setTags was never called.
	 */
	public final List<Ticket> getTags() {
		return tags;
	}

	public final void setJoined(int joined) {
		this.joined = joined;
	}

	public final void setLimit(int limit) {
		this.limit = limit;
	}

}
