/*
 * Fills FriendFragment's member lists on the main thread from message what 0, whose obj is a list
 * of users; any other code is ignored.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class FriendListHandler extends Handler {
	final FriendFragment fragment;

	FriendListHandler(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			List users = (List) msg.obj;
			// A null or empty list leaves both lists and adapters untouched; otherwise the same
			// users replace joinedMembers and, when hasJoinedClass is true, approvalMembers as
			// well.
			if (users != null && users.size() > 0) {
				if (this.fragment.joinedMembers != null) {

					this.fragment.joinedMembers.clear();
					this.fragment.joinedMembers.addAll(users);
					this.fragment.firstAdapter.notifyDataSetChanged();
				}
				if (this.fragment.hasJoinedClass
						&& this.fragment.approvalMembers != null) {
					this.fragment.approvalMembers.clear();
					this.fragment.approvalMembers.addAll(users);
					this.fragment.secondAdapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
	}
}
