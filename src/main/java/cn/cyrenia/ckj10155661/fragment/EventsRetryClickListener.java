/*
 * Lets a click on the events list's retry view start the same reload as a pull-down, through
 * reloadEvents.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.view.View;

final class EventsRetryClickListener implements View.OnClickListener {

	final UserFragment fragment;

	EventsRetryClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.reloadEvents();
	}
}
