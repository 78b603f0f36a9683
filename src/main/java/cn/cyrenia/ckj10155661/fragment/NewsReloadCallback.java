package cn.cyrenia.ckj10155661.fragment;

import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.EventDetail;

/**
 * Routes news loads to UserFragment as message codes rather than touching its views.
 */
final class NewsReloadCallback implements WallListener {
	final UserFragment fragment;

	NewsReloadCallback(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onWallPage(EventDetail detail) {
		// The same success code 30 as HotReloadCallback, but errors are posted as what 21.
		this.fragment.postMessageWithObject(30, detail);
	}

	/**
	 * The error text is dropped; the fragment only receives what 21.
	 */
	@Override
	public final void onError(String error) {
		this.fragment.postMessage(21);
	}
}
