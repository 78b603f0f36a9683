package cn.cyrenia.ckj10155661.user;

import java.util.TimerTask;

final class RegisterPhoneCountdownTask extends TimerTask {
    final RegisterPhoneActivity activity;

    RegisterPhoneCountdownTask(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Message 3 fires once when the count hits zero; message 2 sends the value shown on each
        // other tick.
        activity.countdownSeconds = activity.countdownSeconds - 1;
        if (activity.countdownSeconds == 0) {
            activity.sendEmptyMessage(3);
        } else {
            activity.sendMessage(2, activity.countdownSeconds + "");
        }
    }
}
