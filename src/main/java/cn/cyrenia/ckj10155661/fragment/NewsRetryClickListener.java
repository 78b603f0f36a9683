/*
 * Lets a click on the news list's retry view start the same reload as a pull-down, through
 * reloadNews.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.view.View;

final class NewsRetryClickListener implements View.OnClickListener {
	final UserFragment fragment;

	NewsRetryClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.reloadNews();
	}
}
