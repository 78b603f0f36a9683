/*
 * Connects the events list's pull gestures to UserFragment: a pull-down reloads through
 * reloadEvents, and a pull-up either requests the next activity page with the fragment itself as
 * the result listener or, once sportsLoaded is set, shows a toast and sends what 101 to the
 * fragment's handler instead of querying.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.widget.ListView;
import android.widget.Toast;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.refresh.PullRefreshListener;

final class EventsRefreshListener implements PullRefreshListener<ListView> {

	final UserFragment fragment;

	EventsRefreshListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		this.fragment.reloadEvents();

	}

	@Override
	public final void onLoadMore() {
		if (this.fragment.sportsLoaded) {
			Toast.makeText(this.fragment.context, "数据已全部加载,请稍后再试",
					Toast.LENGTH_SHORT).show();
			this.fragment.handler.sendEmptyMessage(101);
		} else {
			// sportsPage is raised before the request, so the page asked for is the one after the
			// last loaded; an empty userId is passed when no one is logged in.
			this.fragment.sportsPage++;
			String userId = (this.fragment.loginUser == null) ? "" : this.fragment.loginUser.getUserId();
			// The school id falls back in order: schoolId, then the login user's getSchoolId(), then
			// defaultSchoolId when no one is logged in.
			String schoolId = this.fragment.schoolId == null ? 
					(this.fragment.loginUser == null ? this.fragment.defaultSchoolId : this.fragment.loginUser.getSchoolId()) : this.fragment.schoolId;
			Api.getActivityList(userId, schoolId, this.fragment.eventsCursor, this.fragment.filterType, this.fragment.filterState, this.fragment.sportsPage, this.fragment);
		}

	}
}
