package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;

/**
 * Equality is defined by uniqueKey alone, so two tickets with the same key count as the same entry
 * in sets and list lookups.
 */
public final class Ticket implements Serializable {

	private String code;
 private String title;
	private String category;

 private String prefix;
 	private String suffix;
 	private String remark;
	private String subtitle;

 private int sort;
 private int score;

 private int minCount;
 private int maxCount;
	private String unit;

 private String url;
 private String extra;
 
	private String detail;

 public final String getTitle() {
		return title;
	}

 public final void setScore(int score) {
		this.score = score;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getScore() {
		return score;
	}

	public final void setSort(int sort) {
		this.sort = sort;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}

	public final void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final int getSort() {
		return sort;
	}

	public final void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getCategory() {
		return category;
	}

 	public final void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	/**
	 * Casts without a type check and dereferences this.uniqueKey, so uniqueKey must be set and the
	 * argument must be a Ticket.
	 */
	@Override
	public final boolean equals(Object o) {
		Ticket e = (Ticket) o;
		return this.uniqueKey.equals(e.uniqueKey);
	}

 public final String getUniqueKey() {
		return uniqueKey;
	}

	/**
	 * Declared here between methods; it is the field that equals and hashCode read.
	 */
	private String uniqueKey;

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final int getMaxCount() {
		return maxCount;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * Built from uniqueKey alone, as equals compares only that; a null key hashes as the text "null".
	 */
	@Override
	public final int hashCode() {
		return String.valueOf(uniqueKey).hashCode();
	}

	public final int getMinCount() {
		return minCount;
	}

	public final void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public final String getPrefix() {
		return prefix;
	}

	public final void setPrefix(String prefix) {
		this.prefix = prefix;
	}

 public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

}
