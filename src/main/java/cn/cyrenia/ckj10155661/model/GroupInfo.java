package cn.cyrenia.ckj10155661.model;

/**
 * One member of a class or club (ContactListHandler): userId is the user's id (JSON "id"), groupId
 * the id of the membership record (sent as group.ids); leader 1 = manager; sex "1" = male.
 */
public final class GroupInfo {

	private String avatar;
	private String tel;
	private String userId;
	private String name;
	private String nickname;
	private String sex;
	private String bgImage;
	private String groupId;
	private int leader;

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * The JSON "id" is the user's id and lands in userId. getId returns groupId, not this value.
	 */
	public final void setId(String id) {
		this.userId = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public final void setLeader(int leader) {
		this.leader = leader;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final String getIconUrl() {
		return avatar;
	}

	public final String getPhone() {
		return tel;
	}

	public final String getUserId() {
		return userId;
	}

	/**
	 * The membership record id (sent as group.ids), never what setId stored.
	 */
	public final String getId() {
		return groupId;
	}

	public final String getName() {
		return name;
	}

	public final String getBgImage() {
		return bgImage;
	}

	/**
	 * 1 for male ("1"), 0 for anything else.
	 */
	public final int getGender() {
		return "1".equals(sex) ? 1 : 0;
	}

	/**
	 * 1 means manager; a value that was never set reads as 0.
	 */
	public final int getRole() {
		return leader;
	}

}
