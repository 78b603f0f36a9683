/*
 * Holds one comment record as plain strings. Several setters come in pairs that write the same
 * field, so whichever runs last wins: setCName and setTargetName both write cName, setCUserId and
 * setTargetId write cUserId, setComment and setContent write comment, setCreateTime and setTime
 * write createTime, setId and setCommentId write id, and setName and setAuthorName write name. The
 * getters read these fields under other names, such as getReplyId for cUserId and getTime for
 * createTime.
 */
package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;

/**
 * One comment of a wall post (commentList entry of ApiParser.parseCommentPage). cUserId is the
 * replied-to user ("-1" = top-level comment), cName/cNickName/cAvatar/cBgimage describe that user;
 * createTime is "yyyy-MM-dd HH:mm:ss"; id is the comment id used to delete it.
 */
public final class ProfileInfo implements Serializable {

	private String avatar;
	private String bgimage;
	private String cAvatar;
	private String cBgimage;
	private String cName;
	private String cNickName;
	private String cUserId;
	private String comment;
	private String createTime;
	private String id;
	private String name;
	private String nickname;
	private String userId;

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final void setBgimage(String bgimage) {
		this.bgimage = bgimage;
	}

	public final void setCAvatar(String cAvatar) {
		this.cAvatar = cAvatar;
	}

	public final void setCBgimage(String cBgimage) {
		this.cBgimage = cBgimage;
	}

	public final void setCName(String cName) {
		this.cName = cName;
	}

	/**
	 * Writes cName just as setCName does, so getReplyName returns the value from whichever of the
	 * two was called last.
	 */
	public final void setTargetName(String cName) {
		this.cName = cName;
	}

	public final void setCNickName(String cNickName) {
		this.cNickName = cNickName;
	}

	public final void setCUserId(String cUserId) {
		this.cUserId = cUserId;
	}

	public final void setTargetId(String cUserId) {
		this.cUserId = cUserId;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final void setContent(String comment) {
		this.comment = comment;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final void setTime(String createTime) {
		this.createTime = createTime;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setCommentId(String id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setAuthorName(String name) {
		this.name = name;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getAvatar() {
		return avatar;
	}

	/**
	 * Returns the comment field, whether it came from setComment or from setContent.
	 */
	public final String getContent() {
		return comment;
	}

	public final String getTime() {
		return createTime;
	}

	/**
	 * Returns id, which either setId or setCommentId may have filled.
	 */
	public final String getCommentId() {
		return id;
	}

	/**
	 * Returns cUserId, which either setCUserId or setTargetId may have filled.
	 */
	public final String getReplyId() {
		return cUserId;
	}

	public final String getReplyName() {
		return cName;
	}

	public final String getName() {
		return name;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getUserId() {
		return userId;
	}

}
