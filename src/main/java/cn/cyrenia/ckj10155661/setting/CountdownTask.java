package cn.cyrenia.ckj10155661.setting;

import java.util.TimerTask;

/**
 * Counts the SMS code wait down once a second: message 2 carries the seconds left, message 3 ends it.
 */
final class CountdownTask extends TimerTask {
	final ModifyPhoneActivity activity;

	CountdownTask(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.countdown = activity.countdown - 1;
		if (activity.countdown <= 0) {
			activity.sendEmptyMessage(3);
		} else {
			activity.sendMessage(2, activity.countdown + "");
		}
	}
}
