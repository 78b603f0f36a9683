/*
 * Sends the phone number and new password to the retrieval API. It posts message 0 when
 * AppUtils.isNotEmpty accepts the reply and message 1 otherwise.
 */
package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class PasswordRetrieveRunnable implements Runnable {
    final ForgetInputPwActivity activity;

    PasswordRetrieveRunnable(ForgetInputPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String result = Api.retrievePassword(activity.phone, activity.password);
        if(AppUtils.isNotEmpty(result)) {
            activity.sendEmptyMessage(0);
        }else {
            activity.sendEmptyMessage(1);
        }

    }
}
