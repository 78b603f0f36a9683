package cn.cyrenia.ckj10155661.model;

import java.util.List;

/**
 * Numeric fields default to 0 when unset; page, pageCount, pageSize, loginUserId and schoolId have setters
 * but no getters here.
 */
public final class EventDetail {

	private int count;
	private int listType;

	private String loginUserId;
	private String schoolId;

	private int page;
	private int pageCount;
	private int pageSize;
 private String date;
 
 private List<Ticket> walls;
 
 
	public final String getDate() {
		return date;
	}

	public final void setListType(int listType) {
		this.listType = listType;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setWalls(List<Ticket> walls) {
		this.walls = walls;
	}

	/**
	 * Returned as stored; 0 is the new (or personal) wall list, 1 the hot list.
	 */
	public final int getListType() {
		return listType;
	}

 public final void setCount(int count) {
		this.count = count;
	}

	public final void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public final int getCount() {
		return count;
	}

	public final void setPage(int page) {
		this.page = page;
	}

	public final void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	/**
	 * May be null when setWalls was never called.
	 */
	public final List<Ticket> getWalls() {
		return walls;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
