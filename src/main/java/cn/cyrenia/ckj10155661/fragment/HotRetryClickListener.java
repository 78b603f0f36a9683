/*
 * Lets a click on the hot list's retry view start the same reload as a pull-down, through
 * reloadHot.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.view.View;

final class HotRetryClickListener implements View.OnClickListener {
	final UserFragment fragment;

	HotRetryClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.reloadHot();
	}
}
