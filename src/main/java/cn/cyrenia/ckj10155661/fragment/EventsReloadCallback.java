/*
 * Forwards results of an activity-page request to UserFragment as handler messages: a page arrives
 * as what 110 carrying the CategoryInfo, and a failure as a bare what 111 that drops the error
 * text.
 */
package cn.cyrenia.ckj10155661.fragment;

import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.model.CategoryInfo;

final class EventsReloadCallback implements ActivityPageListener {
	final UserFragment fragment;

	EventsReloadCallback(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPage(CategoryInfo category) {
		this.fragment.postMessageWithObject(110, category);
	}

	@Override
	public final void onPageError(String error) {
		this.fragment.postMessage(111);
	}
}
