/*
 * Serializable holder for one liker, filled field by field through setters. Some setters and
 * getters come in pairs under two names for one field, so callers may use either name to fill or
 * read it.
 */
package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;

/**
 * One liker of a wall post (likeList entry of ApiParser.parseCommentPage); sex 1 = male.
 */
public final class FriendInfo implements Serializable {

	private String avatar;
	private String bgimage;
	private String createTime;
	private String id;
	private String likerId;
	private String name;
	private String nickname;
	private String userId;
	private int sex;

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final void setBgimage(String bgimage) {
		this.bgimage = bgimage;
	}

	/**
	 * Writes the same field as setBgimage; whichever runs last wins.
	 */
	public final void setBgImage(String bgimage) {
		this.bgimage = bgimage;
	}

	/**
	 * createTime, id, likerId and nickname are stored but no getter here reads them.
	 */
	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setLikerId(String likerId) {
		this.likerId = likerId;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setSex(int sex) {
		this.sex = sex;
	}

	/**
	 * Same field as setSex; getSex and getGender both read it.
	 */
	public final void setGender(int sex) {
		this.sex = sex;
	}

	public final String getAvatar() {
		return avatar;
	}

	/**
	 * Same value as getAvatar.
	 */
	public final String getIconUrl() {
		return avatar;
	}

	public final String getBgImage() {
		return bgimage;
	}

	public final String getName() {
		return name;
	}

	public final String getUserId() {
		return userId;
	}

	public final int getSex() {
		return sex;
	}

	public final int getGender() {
		return sex;
	}

}
