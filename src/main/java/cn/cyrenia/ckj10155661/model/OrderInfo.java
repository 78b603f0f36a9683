/*
 * Serializable holder for one activity, filled by setters from the parsed page and read through
 * many getters. Several names map to one field, among both setters and getters, so screens that
 * use different names can share one object; check which field a getter returns before relying on
 * it.
 */
package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;

/**
 * One activity (event) of an activity page (ApiParser.parseActivityPage). state: "0" ended, "1"
 * open, "2" running; eState (sign-up): 0 not started, 2 ended; type is 1-based; mCount/fCount are
 * the enrolled men/women, openings the places; poster is the event picture, avatar and bgimage are
 * the creator's.
 */
public final class OrderInfo implements Serializable {

	private String avatar;
	private String bgimage;
	private String content;
	/**
	 * createTime, nickname and schoolId are stored but no getter here reads them.
	 */
	private String createTime;
	private int eState;
	private String eendTime;
	private String endTime;
	private String estartTime;
	private int fCount;
	private String id;
	private String location;
	private int mCount;
	private String name;
	private String nickname;
	private int openings;
	private String poster;
	private String schoolId;
	private int sex;
	private String startTime;
	private String state;
	private String subject;
	private String tel;
	private int type;
	private String userId;
	private int isEnroll;

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final void setBgimage(String bgimage) {
		this.bgimage = bgimage;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * eState is an int and is separate from the String state; getBmStatus reads eState, getStatus
	 * reads state.
	 */
	public final void setEState(int eState) {
		this.eState = eState;
	}

	public final void setEEndTime(String eendTime) {
		this.eendTime = eendTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final void setEStartTime(String estartTime) {
		this.estartTime = estartTime;
	}

	public final void setFCount(int fCount) {
		this.fCount = fCount;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final void setMCount(int mCount) {
		this.mCount = mCount;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setOpenings(int openings) {
		this.openings = openings;
	}

	public final void setPoster(String poster) {
		this.poster = poster;
	}

	public final void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public final void setSex(int sex) {
		this.sex = sex;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setTel(String tel) {
		this.tel = tel;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setIsEnroll(int isEnroll) {
		this.isEnroll = isEnroll;
	}

	/**
	 * Writes mCount like setMCount; setFemaleCount and setEnrolled likewise share fCount and
	 * isEnroll with setFCount and setIsEnroll.
	 */
	public final void setMaleCount(int mCount) {
		this.mCount = mCount;
	}

	public final void setFemaleCount(int fCount) {
		this.fCount = fCount;
	}

	public final void setEnrolled(int isEnroll) {
		this.isEnroll = isEnroll;
	}

	public final String getId() {
		return id;
	}

	/**
	 * Same value as getId.
	 */
	public final String getActivityId() {
		return id;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final String getIconUrl() {
		return avatar;
	}

	/**
	 * Returns the creator's bgimage; getBgUrl, getBgImageUrl and getImageUrl below return poster
	 * instead.
	 */
	public final String getBgImage() {
		return bgimage;
	}

	public final String getBgUrl() {
		return poster;
	}

	public final String getBgImageUrl() {
		return poster;
	}

	public final String getImageUrl() {
		return poster;
	}

	public final String getName() {
		return name;
	}

	public final String getPhone() {
		return tel;
	}

	public final int getSex() {
		return sex;
	}

	public final int getGender() {
		return sex;
	}

	public final String getSubject() {
		return subject;
	}

	/**
	 * Same value as getSubject.
	 */
	public final String getTitle() {
		return subject;
	}

	public final String getContent() {
		return content;
	}

	/**
	 * Returns the String state, not the int eState read by getBmStatus.
	 */
	public final String getStatus() {
		return state;
	}

	public final String getAddress() {
		return location;
	}

	/**
	 * getStartTime, getHdStartTime and getTime all return startTime; getHdEndTime likewise matches
	 * getEndTime.
	 */
	public final String getStartTime() {
		return startTime;
	}

	public final String getHdStartTime() {
		return startTime;
	}

	public final String getTime() {
		return startTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final String getHdEndTime() {
		return endTime;
	}

	/**
	 * The Bm getters return the e-prefixed fields: estartTime, eendTime and eState.
	 */
	public final String getBmStartTime() {
		return estartTime;
	}

	public final String getBmEndTime() {
		return eendTime;
	}

	public final int getBmStatus() {
		return eState;
	}

	/**
	 * getManCount and getMaleCount both return mCount.
	 */
	public final int getManCount() {
		return mCount;
	}

	public final int getMaleCount() {
		return mCount;
	}

	public final int getJoined() {
		return mCount;
	}

	/**
	 * getWomenCount and getFemaleCount both return fCount.
	 */
	public final int getWomenCount() {
		return fCount;
	}

	public final int getFemaleCount() {
		return fCount;
	}

	public final int getLimit() {
		return fCount;
	}

	/**
	 * getMaxCount and getCount both return openings.
	 */
	public final int getMaxCount() {
		return openings;
	}

	public final int getCount() {
		return openings;
	}

	public final String getUserId() {
		return userId;
	}

	/**
	 * Same value as getUserId.
	 */
	public final String getCreatorId() {
		return userId;
	}

	/**
	 * Returns isEnroll, written by either setIsEnroll or setEnrolled.
	 */
	public final int getJoinStatus() {
		return isEnroll;
	}

	public final int getType() {
		return type;
	}

}
