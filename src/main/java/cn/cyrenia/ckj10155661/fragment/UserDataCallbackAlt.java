package cn.cyrenia.ckj10155661.fragment;

import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.EventDetail;

final class UserDataCallbackAlt implements WallListener {
	final UserFragment fragment;

	UserDataCallbackAlt(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onWallPage(EventDetail detail) {
		// The same success code 30 as UserDataCallback, but errors are posted as what 21.
		this.fragment.postMessageWithObject(30, detail);
	}

	@Override
	public final void onError(String error) {
		this.fragment.postMessage(21);
	}
}
