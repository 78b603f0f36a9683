/*
 * Sends a like for the current post and, on success, passes a FriendInfo built from the login user
 * to the activity as message 0. actionPending is cleared afterwards whether or not the call
 * succeeded.
 */
package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.FriendInfo;

/**
 * 评论点赞保存Runnable
 */
final class CommentLikeSaveRunnable implements Runnable {
    final CommentUserNewDetailActivity activity;

    CommentLikeSaveRunnable(CommentUserNewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean success = Api.likeWall(activity.loginUser.getUserId(), activity.wallData.getUserId(), activity.wallData.getUniqueKey());
        FriendInfo user = new FriendInfo();
        user.setAvatar(activity.loginUser.getAvatar());
        user.setUserId(activity.loginUser.getUserId());
        user.setBgImage(activity.loginUser.getBgImage());
        // Sex "1" maps to gender 1, and any other value, including null, maps to 0.
        user.setGender("1".equals(activity.loginUser.getSex())? 1 : 0);
        if (success) {
            activity.sendMessage(0, user);
        }
        activity.actionPending = false;
    }
}
