package cn.cyrenia.ckj10155661.user;

import java.util.TimerTask;

final class RegisterPhoneCountdownTask extends TimerTask {
    final RegisterPhoneActivity activity;

    RegisterPhoneCountdownTask(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Message 3 fires once when the count hits zero; message 2 sends the value shown each
        // tick.
        activity.countdown = activity.countdown - 1;
        if (activity.countdown == 0) {
            activity.sendMessage(0x3);
        }
        activity.sendMessage(0x2, activity.countdown + "");
    }
}
