/*
 * Forwards each message this handler receives to the handleMessage method of the BaseActivity
 * given at construction.
 */
package cn.cyrenia.ckj10155661;

import android.os.Handler;
import android.os.Message;

/**
 * 把消息交给activity的handleMessage
 */
final class BaseActivityHandler extends Handler {
	final BaseActivity activity;

	BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.handleMessage(msg);
	}
}
