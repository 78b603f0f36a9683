package cn.cyrenia.ckj10155661.fragment;

import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.EventDetail;

final class HotLoadMoreCallback implements WallListener {
	final HotRefreshListener parent;

	HotLoadMoreCallback(HotRefreshListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onWallPage(EventDetail detail) {
		// Shares what 10 with the feed callback; an error steps hotPage back and ends the pull as
		// what 41.
		this.parent.fragment.postMessageWithObject(10, detail);
	}

	@Override
	public final void onError(String error) {
		// Undoes the increment made before the request, so the next load more asks for the same
		// page again.
		this.parent.fragment.hotPage--;
		this.parent.fragment.postMessage(41);
	}
}
