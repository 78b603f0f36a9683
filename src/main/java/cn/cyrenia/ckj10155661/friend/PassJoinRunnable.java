/*
 * Approves the join requests named by the activity's selectedIds, posting to the class endpoint
 * when the group type is "0" and the club endpoint otherwise, then sends 20 on success or 21 on
 * failure.
 */
package cn.cyrenia.ckj10155661.friend;

import cn.cyrenia.ckj10155661.api.Api;

/**
 * 同意
 *
 */
final class PassJoinRunnable implements Runnable {
    final MemberJoinActivity activity;

    PassJoinRunnable(MemberJoinActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void run() {
        if (Api.postForPositiveCount(this.activity.group.getType().equals("0") ? "http://203.0.113.10/group!passJoinClass.ux" : "http://203.0.113.10/group!passJoinClub.ux", "?group.ids=" + this.activity.selectedIds)) {
            this.activity.sendEmptyMessage(20);
        } else {
            this.activity.sendEmptyMessage(21);
        }
    }
}
