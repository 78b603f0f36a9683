package cn.cyrenia.ckj10155661.model;

/**
 * Only avatar and count can be read back; name, nickname, sex and userId are set-only here.
 */
public final class Person {

	private String avatar;
	private String count;

	private String name;
	private String nickname;

	private String sex;
	private String userId;

	public final String getAvatar() {
		return avatar;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getCount() {
		return count;
	}

	public final void setCount(String count) {
		this.count = count;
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

	public final void setUserId(String userId) {
		this.userId = userId;
	}

}
