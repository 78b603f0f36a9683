/*
 * Likes the current post on a background thread. It then builds a FriendInfo describing the
 * current user and, only if the like succeeded, posts it to the activity as message 0. likeBusy is
 * cleared at the end whatever the outcome.
 */
package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.FriendInfo;

final class LikeSaveRunnable implements Runnable {
    final UserNewDetailActivity activity;
    LikeSaveRunnable(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    public final void run() {
        boolean liked = Api.likeWall(this.activity.userInfo.getUserId(), this.activity.wallData.getUserId(), this.activity.wallData.getUniqueKey());
        FriendInfo friendInfo = new FriendInfo();
        friendInfo.setName(this.activity.userInfo.getRealName());
        friendInfo.setUserId(this.activity.userInfo.getUserId());
        friendInfo.setAvatar(this.activity.userInfo.getAvatar());
        int gender = 0;
        // A sex value of "1" maps to gender 1. Any other value, null included, gives 0.
        if ("1".equals(this.activity.userInfo.getSex())) {
            gender = 1;
        }
        friendInfo.setGender(gender);
        if (liked) {
            this.activity.sendMessage(0, friendInfo);
        }
        // Clearing this flag allows the next like or unlike request.
        this.activity.likeBusy = false;
    }
}
