package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.api.Api;

/**
 * Likes the post for UserDetailActivity; message 0 on success.
 */
final class LikeTask implements Runnable {
    final UserDetailActivity activity;
    LikeTask(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    public final void run() {
        // A failed like sends no message, so the activity keeps its current like state.
        if (Api.likeWall(this.activity.currentUser.getUserId(), this.activity.wallData.getUserId(), this.activity.wallData.getUniqueKey())) {
            this.activity.sendEmptyMessage(0);
        }
    }
}
