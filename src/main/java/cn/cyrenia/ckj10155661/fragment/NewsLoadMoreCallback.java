package cn.cyrenia.ckj10155661.fragment;

import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.EventDetail;

final class NewsLoadMoreCallback implements WallListener {
	final NewsRefreshListener parent;

	NewsLoadMoreCallback(NewsRefreshListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onWallPage(EventDetail detail) {
		// Posts as what 10; an error steps newPage back and ends the pull as what 21.
		this.parent.fragment.postMessageWithObject(10, detail);
	}

	@Override
	public final void onError(String error) {
		// Reverses the increment NewsRefreshListener made before the request, so the same page is
		// requested next time.
		this.parent.fragment.newPage--;
		this.parent.fragment.postMessage(21);
	}
}
