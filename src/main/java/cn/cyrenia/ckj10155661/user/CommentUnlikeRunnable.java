/*
 * Removes the login user's like from the current post and, on success, sends the matching
 * FriendInfo from likeUsers to the activity as message 1. actionPending is cleared afterwards on
 * every path.
 */
package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.FriendInfo;

final class CommentUnlikeRunnable implements Runnable {
    final CommentUserNewDetailActivity activity;

    CommentUnlikeRunnable(CommentUserNewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean success = Api.unlikeWall(activity.wallData.getUniqueKey(), activity.loginUser.getUserId());
        if (success) {
            // Only the first liker whose id matches the login user is sent; if none matches, no
            // message goes out.
            for (FriendInfo friend : activity.likeUsers) {
                // 本用户的赞
                if (activity.loginUser.getUserId().equals(friend.getUserId())) {
                    activity.sendMessage(1, friend);
                    break;
                }
            }
        }

        activity.actionPending = false;
    }
}
