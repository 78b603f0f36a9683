/*
 * Kicks the member at a list position out of the group after refusing two cases in order: the
 * current user's own row (message 12) and a row with role 1 (message 13). Otherwise it posts the
 * row's record id to the class or club remove endpoint and sends 10 on success, 11 on failure.
 */
package cn.cyrenia.ckj10155661.friend;

import cn.cyrenia.ckj10155661.api.Api;

/**
 * 踢出成员：不能踢出自己或管理者
 *
 */
final class RemoveMemberRunnable implements Runnable {
    private final int position;
    final MemberDetailActivity activity;

    RemoveMemberRunnable(MemberDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
	public final void run() {
        String path;
        if (this.activity.group.getType().equals("0")) {
            path = "http://203.0.113.10/group!removeMemberClass.ux";
        } else {
            path = "http://203.0.113.10/group!removeMemberClub.ux";
        }
        // Set before the checks, so removingId holds this row's id even when removal is refused.
        this.activity.removingId = this.activity.members.get(this.position).getId();
        // Compares user ids, not the record id stored above.
        if (this.activity.currentUserId.equals(this.activity.members.get(this.position).getUserId())) {//是否是自己
            this.activity.sendEmptyMessage(12);//不能删除自己
        } else if (this.activity.members.get(this.position).getRole() == 1) {//是否是管理者
            this.activity.sendEmptyMessage(13);//不能删除管理者
        } else if (Api.postForIntData(path, "?group.ids=" + this.activity.removingId)) {
            this.activity.sendEmptyMessage(10);
        } else {
            this.activity.sendEmptyMessage(11);
        }
    }
}
