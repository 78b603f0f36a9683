/*
 * Stand-in for the Getui (个推) push SDK's com.igexin.sdk.PushManager, which no registry serves.
 * It has only the members the app calls: no push service runs, so the client id is "" and feedback
 * receipts are not sent.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public String getClientid(Context context) {
		return "";
	}

	public boolean sendFeedbackMessage(Context context, String taskId, String messageId) {
		return false;
	}
}
