/*
 * Passes every message to PhotoActivity.handleResult, so the publish threads can report results on
 * the UI thread.
 */
package cn.cyrenia.ckj10155661.photo;

import android.os.Handler;
import android.os.Message;

final class PhotoHandler extends Handler{
	final PhotoActivity activity;
	
	PhotoHandler(PhotoActivity adt){
		this.activity = adt;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.handleResult(msg);
	}
}
