/*
 * Holder for one message-list entry, filled by setters and read through getters whose names often
 * differ from the fields they return, so a caller must go by the field each getter reads.
 */
package cn.cyrenia.ckj10155661.model;

/**
 * One entry of the user's message list (MessageListHandler): a comment on a wall post. BId and
 * BTime are the post's id and time; comment and createTime the comment's; the other fields
 * describe the user that sent it (sex "1" = male).
 */
public final class MessageInfo {

	private String bId;
	private String avatar;
	private String bgImage;
	private String createTime;
	private String id;
	private String images;
	private String read;
	private String name;
	private String nickname;
	private String note;
	private String sex;
	private String type;
	private String userId;
	private String comment;
	private String bTime;

	public final void setBId(String bId) {
		this.bId = bId;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * id, read and type are stored but no getter here reads them.
	 */
	public final void setId(String id) {
		this.id = id;
	}

	public final void setImages(String images) {
		this.images = images;
	}

	public final void setRead(String read) {
		this.read = read;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final void setBTime(String bTime) {
		this.bTime = bTime;
	}

	/**
	 * Returns bId, so two comments on the same post give the same key.
	 */
	public final String getUniqueKey() {
		return bId;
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
		return bgImage;
	}

	/**
	 * Returns bgImage, the same value as getBgImage.
	 */
	public final String getTitle() {
		return bgImage;
	}

	/**
	 * Returns createTime, the comment's time, not bTime.
	 */
	public final String getTime() {
		return createTime;
	}

	public final String getImages() {
		return images;
	}

	/**
	 * Returns nickname; the name field is read by getSuffix instead.
	 */
	public final String getName() {
		return nickname;
	}

	public final String getSuffix() {
		return name;
	}

	public final String getNote() {
		return note;
	}

	public final String getUserId() {
		return userId;
	}

	/**
	 * Same value as getUserId.
	 */
	public final String getExtra() {
		return userId;
	}

	public final String getContent() {
		return comment;
	}

	/**
	 * Returns bTime.
	 */
	public final String getCategory() {
		return bTime;
	}

	/**
	 * 1 for male ("1"), 0 for anything else.
	 */
	public final int getGender() {
		return "1".equals(sex) ? 1 : 0;
	}

}
