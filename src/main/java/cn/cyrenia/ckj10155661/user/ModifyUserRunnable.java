/*
 * Posts the activity's updateParams to the user modify endpoint. It reports the outcome as empty
 * message 0 on success or 1 on failure.
 */
package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.api.Api;

final class ModifyUserRunnable implements Runnable {
    final UserDetailInfoActivity activity;
    ModifyUserRunnable(UserDetailInfoActivity userDetailInfoActivity) {
        this.activity = userDetailInfoActivity;
    }

    public final void run() {
        if (Api.postForSuccessFlag("http://203.0.113.10/user!modify.ux", this.activity.updateParams)) {
            this.activity.sendEmptyMessage(0);
        } else {
            this.activity.sendEmptyMessage(1);
        }
    }
}
