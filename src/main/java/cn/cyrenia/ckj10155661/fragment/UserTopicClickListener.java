package cn.cyrenia.ckj10155661.fragment;

import android.view.View;

final class UserTopicClickListener implements View.OnClickListener {
	final UserFragment fragment;

	UserTopicClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Reloads page 1 of the hot list.
		this.fragment.reloadHot();
	}
}
