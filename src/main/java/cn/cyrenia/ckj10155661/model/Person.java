package cn.cyrenia.ckj10155661.model;

/**
 * Only name and avatar can be read back; phone, email, address and city are set-only here.
 */
public final class Person {

	private String name;
	private String avatar;

	private String phone;
	private String email;

	private String address;
	private String city;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setCity(String city) {
		this.city = city;
	}

}
