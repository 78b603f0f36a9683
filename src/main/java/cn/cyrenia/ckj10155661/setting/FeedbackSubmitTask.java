package cn.cyrenia.ckj10155661.setting;

import android.os.Build;

import java.net.URLEncoder;

import cn.cyrenia.ckj10155661.api.Api;

/**
 * Sends the feedback on a worker thread: message 0 on success, 1 on failure.
 */
final class FeedbackSubmitTask implements Runnable {
	final FeedBackActivity activity;

	FeedbackSubmitTask(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (Api.sendFeedback(activity.userId, "意见反馈", activity.content, activity.phone, URLEncoder.encode(Build.MODEL), "", "")) {
			activity.sendEmptyMessage(0);
		} else {
			activity.sendEmptyMessage(1);
		}
	}
}
