/*
 * Worker behind MemberDetailActivity.changeLeader; it picks the class or club endpoint from the
 * group type. It records the target row id in removingId. It answers 22 for the current user and
 * 23 for a member whose role is 1, without sending any request. Otherwise it posts leaderId and
 * the target row id as group.ids, then sends 20 on success or 21 on failure.
 */
package cn.cyrenia.ckj10155661.friend;

import cn.cyrenia.ckj10155661.api.Api;

final class MemberLeaderChangeRunnable implements Runnable {
    private final int position;
    final MemberDetailActivity activity;

    MemberLeaderChangeRunnable(MemberDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        String url;
        if(this.activity.group.getType().equals("0")) {
            url = "http://203.0.113.10/group!changeClassLeader.ux";
        } else {
            url = "http://203.0.113.10/group!changeClubLeader.ux";
        }

        this.activity.removingId = this.activity.members.get(this.position).getId();
        if(this.activity.currentUserId.equals(this.activity.members.get(this.position).getUserId())) {
            this.activity.sendEmptyMessage(22);
        } else if(this.activity.members.get(this.position).getRole() == 1) {
            this.activity.sendEmptyMessage(23);
        } else {
            // For example, leader row L and target row T give "?group.ids=L,T".
            Boolean data = Api.postForIntData(url, "?group.ids="+ activity.leaderId+","+ activity.members.get(position).getId());
            if(data) {
                this.activity.sendEmptyMessage(20);
            } else {
                this.activity.sendEmptyMessage(21);
            }
        }

    }
}
