/*
 * Sends the join request for the chosen organization on a worker thread started by JoinActivity's
 * join button. It uses the class endpoint when type is 1 and the club endpoint otherwise. Both
 * queries carry the session user id, plus the row's "id" as group.orgId. Only a success sends a
 * message back: 2 for a class and 3 for a club.
 */
package cn.cyrenia.ckj10155661.friend;

import java.util.Map;

import cn.cyrenia.ckj10155661.api.Api;

final class JoinRequestRunnable implements Runnable {
    private final Map selectedItem;
    final JoinActivity activity;

    JoinRequestRunnable(JoinActivity activity, Map selectedItem) {
        this.activity = activity;
        this.selectedItem = selectedItem;
    }

    @Override
    public final void run() {
        boolean success;
        if(activity.type == 1) {
            // 申请加入班级
             success = Api.postForSuccess("http://203.0.113.10/group!joinClass.ux", "?group.userId="+activity.session.getUserId()+"&group.orgId="+(String) selectedItem.get("id"));
            if(success) {
                activity.sendEmptyMessage(2);
            }
        } else {
            // 申请加入社团
            success = Api.postForSuccess("http://203.0.113.10/group!joinClub.ux", "?group.userId="+activity.session.getUserId()+"&group.orgId="+(String) selectedItem.get("id"));
            if(success) {
                activity.sendEmptyMessage(3);
            }
        }

    }
}
