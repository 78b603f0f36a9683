/*
 * Holds one member record that is filled through setters and read through getters with different
 * names: getGender returns sex, getPhone returns tel, getBgImage returns bgimage and getTempUserId
 * returns userId. String fields stay null and sex stays 0 until their setters run.
 */
package cn.cyrenia.ckj10155661.model;

/**
 * One enrolled member of an activity (ApiParser.parseMemberList); sex 1 = male.
 */
public final class ShopInfo {

	private String name;
	private String nickname;
	private int sex;
	private String tel;
	private String bgimage;
	private String userId;
	private String avatar;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setSex(int sex) {
		this.sex = sex;
	}

	public final void setTel(String tel) {
		this.tel = tel;
	}

	public final void setBgimage(String bgimage) {
		this.bgimage = bgimage;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getName() {
		return name;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final int getGender() {
		return sex;
	}

	public final String getPhone() {
		return tel;
	}

	public final String getBgImage() {
		return bgimage;
	}

	/**
	 * Returns the userId field set by setUserId; no other value is involved.
	 */
	public final String getTempUserId() {
		return userId;
	}

}
