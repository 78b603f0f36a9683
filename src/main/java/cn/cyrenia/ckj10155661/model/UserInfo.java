/*
 * Holds one membership record whose codes are all strings, so they have to be compared with equals
 * rather than as numbers. Some getter pairs read one field under two names: getLeader and
 * getAuthority return leader, getOrgName and getName return orgName, and getState and getStatus
 * return state. createTime and lastTime can be set but have no getter here.
 */
package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;

/**
 * One organisation membership of a user (orgList entry): type "0" class, "1" club; state "0"
 * pending, "1" joined; leader "1" = manager of the organisation.
 */
public final class UserInfo implements Serializable {

	private String createTime;
	private String id;
	private String lastTime;
	private String leader;
	private String orgId;
	private String orgName;
	private String state;
	private String type;

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public final void setLeader(String leader) {
		this.leader = leader;
	}

	public final String getLeader() {
		return leader;
	}

	/**
	 * Same field as getLeader, so the two always agree.
	 */
	public final String getAuthority() {
		return leader;
	}

	public final String getOrgId() {
		return orgId;
	}

	public final void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public final String getOrgName() {
		return orgName;
	}

	public final void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * Returns the organisation's name, not a user's name.
	 */
	public final String getName() {
		return orgName;
	}

	public final String getState() {
		return state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getStatus() {
		return state;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

}
