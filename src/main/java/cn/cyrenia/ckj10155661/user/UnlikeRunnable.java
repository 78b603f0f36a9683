/*
 * Removes the current user's like from the post on a background thread. On success it finds the
 * user's entry in likeItems and posts it to the activity as message 1. likeBusy is cleared
 * afterwards in every case.
 */
package cn.cyrenia.ckj10155661.user;

import java.util.Iterator;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.FriendInfo;

final class UnlikeRunnable implements Runnable {
    final UserNewDetailActivity activity;
    UnlikeRunnable(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    public final void run() {
        if (Api.unlikeWall(this.activity.wallData.getUniqueKey(), this.activity.userInfo.getUserId())) {
            Iterator it = this.activity.likeItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                FriendInfo friendInfo = (FriendInfo) it.next();
                // Entries are matched by user id against the current user.
                if (this.activity.userInfo.getUserId().equals(friendInfo.getUserId())) {
                    this.activity.sendMessage(1, friendInfo);
                    // Only the first matching entry is sent.
                    break;
                }
            }
        }
        this.activity.likeBusy = false;
    }
}
