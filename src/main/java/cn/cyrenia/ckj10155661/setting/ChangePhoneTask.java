package cn.cyrenia.ckj10155661.setting;

import cn.cyrenia.ckj10155661.api.Api;

/**
 * Sends the new phone number on a worker thread: message 10 on success, 11 on failure.
 */
final class ChangePhoneTask implements Runnable {
	final ModifyPhoneActivity activity;

	ChangePhoneTask(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (Api.changeTel(activity.userId, activity.phone)) {
			activity.sendEmptyMessage(10);
		} else {
			activity.sendEmptyMessage(11);
		}
	}
}
