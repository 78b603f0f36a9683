package cn.cyrenia.ckj10155661.fragment;

import android.view.View;

final class UserRefreshClickListener implements View.OnClickListener {

	final UserFragment fragment;

	UserRefreshClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.reloadEvents();
	}
}
