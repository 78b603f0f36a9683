/*
 * Serializable holder pairing a list of ProfileInfo comments with a list of FriendInfo entries;
 * both lists are stored and returned as given, null until set.
 */
package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;
import java.util.List;

public final class Bundle2 implements Serializable {

	private List<ProfileInfo> comments;
	private List<FriendInfo> entries;

	public final List<ProfileInfo> getComments() {
		return comments;
	}

	public final void setComments(List<ProfileInfo> comments) {
		this.comments = comments;
	}

	public final List<FriendInfo> getEntries() {
		return entries;
	}

	public final void setEntries(List<FriendInfo> entries) {
		this.entries = entries;
	}

}
