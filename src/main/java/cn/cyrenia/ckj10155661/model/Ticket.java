/*
 * Serializable data record whose identity is its uniqueKey alone. Two tickets with the same key
 * count as one in sets, maps and list lookups, even when counts, text or images differ. name,
 * subtitle, unit and detail have setters but no getters here. The numeric fields start at 0 and
 * the text fields start null until set.
 */
package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;

public final class Ticket implements Serializable {

	private String avatar;
 private String bgImage;
	private String createTime;

 private String nickname;
 	private String name;
 	private String remark;
	private String subtitle;

 private int commentCount;
 private int sex;

 private int likeCount;
 private int liked;
	private String unit;

 private String url;
 private String userId;
 
	private String detail;

 public final String getBgImage() {
		return bgImage;
	}

 public final void setSex(int sex) {
		this.sex = sex;
	}

	public final void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public final int getSex() {
		return sex;
	}

	public final void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final void setLiked(int liked) {
		this.liked = liked;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final int getCommentCount() {
		return commentCount;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getCreateTime() {
		return createTime;
	}

 	/**
 	 * Set the key before adding a ticket to a HashSet or HashMap; changing it afterwards changes
 	 * its hash, and the ticket can no longer be found there.
 	 */
 	public final void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	@Override
	public final boolean equals(Object o) {
		Ticket e = (Ticket) o;
		// Compares keys only; a ticket with key "k1" and likeCount 5 equals one with key "k1" and
		// likeCount 0.
		return this.uniqueKey.equals(e.uniqueKey);
	}

 public final String getUniqueKey() {
		return uniqueKey;
	}

	/**
	 * The sole input to equals and hashCode; it stays null until setUniqueKey is called.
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

	public final int getLiked() {
		return liked;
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

	public final int getLikeCount() {
		return likeCount;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

 public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

}
