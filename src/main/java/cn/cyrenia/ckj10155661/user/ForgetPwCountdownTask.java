package cn.cyrenia.ckj10155661.user;

import java.util.TimerTask;

final class ForgetPwCountdownTask extends TimerTask {
    final ForgetPwActivity activity;

    ForgetPwCountdownTask(ForgetPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Ticks once per timer period; message 3 is sent when the count reaches zero, and message
        // 2 carries the new value otherwise.
        activity.countdown = activity.countdown - 1;
        if (activity.countdown == 0) {
            activity.sendEmptyMessage(3);
        } else {
            activity.sendMessage(2, activity.countdown + "");
        }
    }
}
