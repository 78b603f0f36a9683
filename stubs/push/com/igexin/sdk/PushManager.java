/*
 * Stand-in for the Getui (个推) push SDK's com.igexin.sdk.PushManager, which no registry serves.
 * It has only the members the app calls: no push service runs, so the client id is "" and the feedback
 * receipts are kept in receipts ("taskId/messageId"), where the SDK would send them to its server.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public String getClientid(Context context) {
		return "";
	}

	public final List<String> receipts = new ArrayList<String>();

	public boolean sendFeedbackMessage(Context context, String taskId, String messageId) {
		return receipts.add(taskId + "/" + messageId);
	}
}
