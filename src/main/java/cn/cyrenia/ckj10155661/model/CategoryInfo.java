package cn.cyrenia.ckj10155661.model;

import java.util.List;

/**
 * One page of activities (ApiParser.parseActivityPage): the pageModel fields and the activity
 * list; date is the cursor sent back for the next page.
 */
public final class CategoryInfo {

	/**
	 * The paging counts are stored but have no getters; only the list and the date can be read
	 * back.
	 */
	private int count;
	private String date;
	private String loginUserId;
	private int page;
	private int pageCount;
	private int pageSize;
	private List<OrderInfo> activityList;

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public final void setPage(int page) {
		this.page = page;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final void setActivityList(List<OrderInfo> activityList) {
		this.activityList = activityList;
	}

	/**
	 * May be null when the page had no activities.
	 */
	public final List<OrderInfo> getItems() {
		return activityList;
	}

	/**
	 * The date of this page, sent back to fetch the following page.
	 */
	public final String getCursor() {
		return date;
	}

	/**
	 * Same value as getCursor; both read date.
	 */
	public final String getNextIndex() {
		return date;
	}

}
