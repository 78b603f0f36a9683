/*
 * Serializable user profile record. It holds the user id, account data (tel, password, nickname,
 * real name), school placement as id and name pairs for school, department, college, professional
 * and year, and personal details. It also holds a list of UserInfo organizations. Setters store
 * exactly what they receive, with no checks or trimming. sign, like status and bloodType, can be
 * set but not read back here.
 */
package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable profile record; every getter returns the raw field, so unset values come back null
 * except nickname and stuNo.
 */
public final class UserInfo2 implements Serializable {

	private String maritalStatus;
	private String sign;

	private String tel;
	private String nickname;
	private String password;
 private String realName;

	private String sex;
	/**
	 * Each id field has a matching name field, and every setter changes only one of the pair, so a
	 * caller who changes an id must also set the matching name to keep the two consistent.
	 */
	private String schoolId;

	private String schoolName;
	private String departmentId;

	 private String departmentName;
 private String collegeId;
 private String collegeName;

 private String professionalId;
 private String professionalName;
 private String yearId;
 private String yearName;
 
	/**
	 * Read through getStuNo, which never returns null.
	 */
	private String stuNo;
	private String job;

	private String avatar;
	private String bgImage;
 private String birthday;
 private String bloodType;
 private String constellation;
 private String hobbies;

	 private String hometown;
 /**
  * Stays null until set; unlike nickname, no empty-string default is applied.
  */
 private String userId;
 private String status;

	/**
	 * Holds the list passed in, not a copy; changes made by the caller show through getOrgList.
	 */
	private List<UserInfo> orgList;

	public final void setStuNo(String stuNo) {
		this.stuNo = stuNo;
	}

	public final void setJob(String job) {
		this.job = job;
	}

	public final String getProfessionalId() {
		return professionalId;
	}

	public final void setProfessionalId(String professionalId) {
		this.professionalId = professionalId;
	}

	/**
	 * Java serialization of a UserInfo2 also writes this list, so it succeeds only if the list and
	 * every UserInfo in it are serializable.
	 */
	public final void setOrgList(List<UserInfo> orgList) {
		this.orgList = orgList;
	}

	public final String getCollegeId() {
		return collegeId;
	}

	public final void setProfessionalName(String professionalName) {
		this.professionalName = professionalName;
	}

	  public final String getCollegeName() {
		return collegeName;
	}

	public final void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	  public final String getSchoolName() {
		return schoolName;
	}

	public final void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	  public final String getDepartmentName() {
		return departmentName;
	}

	public final void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public final String getYearName() {
		return yearName;
	}

	public final void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setYearName(String yearName) {
		this.yearName = yearName;
	}

	public final List<UserInfo> getOrgList() {
		return orgList;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getAvatar() {
		return avatar;
	}

	/**
	 * Status and bloodType have setters but no getters in this class.
	 */
	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getBgImage() {
		return bgImage;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public final String getConstellation() {
		return constellation;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final String getHobbies() {
		return hobbies;
	}

	public final void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public final String getHometown() {
		return hometown;
	}

	public final void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public final String getMaritalStatus() {
		return maritalStatus;
	}

	public final void setHobbies(String hobbies) {
		this.hobbies = hobbies;
	}

	public final String getTel() {
		return tel;
	}

	public final void setHometown(String hometown) {
		this.hometown = hometown;
	}

	/**
	 * A null nickname comes back as "", so callers can call string methods on the result without a
	 * null check; an explicitly set empty string comes back unchanged.
	 */
	public final String getNickname() {
		return nickname == null ? "" : nickname;
	}

	public final void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public final String getPassword() {
		return password;
	}

	/**
	 * No getter in this class reads sign back.
	 */
	public final void setSign(String sign) {
		this.sign = sign;
	}

	public final String getRealName() {
		return realName;
	}

	public final void setTel(String tel) {
		this.tel = tel;
	}

	public final String getSex() {
		return sex;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * May return null when unset; getSchoolName is not derived from it.
	 */
	public final String getSchoolId() {
		return schoolId;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getDepartmentId() {
		return departmentId;
	}

	public final void setRealName(String realName) {
		this.realName = realName;
	}

	public final String getYearId() {
		return yearId;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Like getNickname, a null stuNo is returned as an empty string, unlike job and the other
	 * text getters which may return null.
	 */
	public final String getStuNo() {
		return stuNo == null ? "" : stuNo;
	}

	public final void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public final String getJob() {
		return job;
	}

	public final void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	/**
	 * yearId pairs with yearName, so set both together.
	 */
	public final void setYearId(String yearId) {
		this.yearId = yearId;
	}

}
