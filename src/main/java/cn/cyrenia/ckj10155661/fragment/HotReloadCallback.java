/*
 * Forwards a first-page hot wall result to UserFragment as what 30 with the EventDetail, and any
 * error as a bare what 41, the code the pull-up path also sends.
 */
package cn.cyrenia.ckj10155661.fragment;

import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.EventDetail;

final class HotReloadCallback implements WallListener {
	final UserFragment fragment;

	HotReloadCallback(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onWallPage(EventDetail detail) {
		this.fragment.postMessageWithObject(30, detail);
	}

	@Override
	public final void onError(String error) {
		fragment.postMessage(41);
	}
}
