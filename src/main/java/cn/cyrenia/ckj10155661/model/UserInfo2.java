package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable profile record; every getter returns the raw field, so unset values come back null
 * except nickname and company.
 */
public final class UserInfo2 implements Serializable {

	private String logo;
	private String badge;

	private String tel;
	private String nickname;
	private String password;
 private String email;

	private String avatar;
	private String cover;

	private String title;
	private String intro;

	 private String area;
 private String website;
 private String weibo;

 private String birthday;
 private String city;
 private String zipCode;
 private String province;
 
	private String company;
	private String job;

	private String industry;
	private String school;
 private String major;
 private String hobby;
 private String signature;
 private String status;

	 private String remark;
 private String userId;
 private String tag;

	/**
	 * Holds the list passed in, not a copy; changes made by the caller show through getMembers.
	 */
	private List<UserInfo> members;

	public final void setCompany(String company) {
		this.company = company;
	}

	public final void setJob(String job) {
		this.job = job;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final void setMembers(List<UserInfo> members) {
		this.members = members;
	}

	public final String getWebsite() {
		return website;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	  public final String getWeibo() {
		return weibo;
	}

	public final void setWebsite(String website) {
		this.website = website;
	}

	  public final String getTitle() {
		return title;
	}

	public final void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	  public final String getArea() {
		return area;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getProvince() {
		return province;
	}

	public final void setArea(String area) {
		this.area = area;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final List<UserInfo> getMembers() {
		return members;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getIndustry() {
		return industry;
	}

	/**
	 * Tag and hobby have setters but no getters in this class.
	 */
	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getSchool() {
		return school;
	}

	public final void setIndustry(String industry) {
		this.industry = industry;
	}

	public final String getMajor() {
		return major;
	}

	public final void setSchool(String school) {
		this.school = school;
	}

	public final String getSignature() {
		return signature;
	}

	public final void setMajor(String major) {
		this.major = major;
	}

	public final String getStatus() {
		return status;
	}

	public final void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	public final String getLogo() {
		return logo;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getTel() {
		return tel;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Never returns null: an unset or null nickname reads back as an empty string, so callers can
	 * concatenate or compare without a null check.
	 */
	public final String getNickname() {
		return nickname == null ? "" : nickname;
	}

	public final void setLogo(String logo) {
		this.logo = logo;
	}

	public final String getPassword() {
		return password;
	}

	public final void setBadge(String badge) {
		this.badge = badge;
	}

	public final String getEmail() {
		return email;
	}

	public final void setTel(String tel) {
		this.tel = tel;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getCover() {
		return cover;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getIntro() {
		return intro;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getZipCode() {
		return zipCode;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Like getNickname, a null company is returned as an empty string, unlike job and the other
	 * text getters which may return null.
	 */
	public final String getCompany() {
		return company == null ? "" : company;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final String getJob() {
		return job;
	}

	public final void setIntro(String intro) {
		this.intro = intro;
	}

	public final void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

}
