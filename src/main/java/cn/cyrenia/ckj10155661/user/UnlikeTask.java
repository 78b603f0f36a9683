package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.api.Api;

/**
 * Removes the like for UserDetailActivity; message 1 on success.
 */
final class UnlikeTask implements Runnable {
    final UserDetailActivity activity;
    UnlikeTask(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    public final void run() {
        // The post key comes first here and the user id second, unlike the argument order of
        // likeWall.
        if (Api.unlikeWall(this.activity.wallData.getUniqueKey(), this.activity.currentUser.getUserId())) {
            this.activity.sendEmptyMessage(1);
        }
    }
}
