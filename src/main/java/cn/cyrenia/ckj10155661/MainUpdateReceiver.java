/*
 * Shows MainActivity's noticeBadge when an action_msg_is_update broadcast arrives while
 * MessageHolder holds a result; it never hides the badge.
 */
package cn.cyrenia.ckj10155661;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 有新消息时显示未读标记
 */
final class MainUpdateReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainUpdateReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("action_msg_is_update".equals(intent.getAction())
				&& MessageHolder.getInstance().getPullResult() != null) {
			activity.noticeBadge.setVisibility(View.VISIBLE);
		}
	}
}
