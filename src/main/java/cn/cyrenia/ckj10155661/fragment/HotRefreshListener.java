/*
 * Drives the hot wall list's pull gestures for UserFragment: a pull-down calls reloadHot, and a
 * pull-up either reports that all data is loaded (a toast plus what 41 to the handler) or fetches
 * the next school-wall page with kind 1 into a HotLoadMoreCallback.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.widget.ListView;
import android.widget.Toast;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.refresh.PullRefreshListener;

final class HotRefreshListener implements PullRefreshListener<ListView> {

	final UserFragment fragment;

	HotRefreshListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		this.fragment.reloadHot();
	}

	@Override
	public final void onLoadMore() {
		if (this.fragment.hotLoaded) {
			Toast.makeText(this.fragment.context, "数据已全部加载,请稍后再试",
					Toast.LENGTH_SHORT).show();
			this.fragment.handler.sendEmptyMessage(41);
		} else {
			// hotPage is raised before the call and HotLoadMoreCallback lowers it again on error,
			// so a retry asks for the same page; the school id falls back from schoolId to the
			// login user's id to defaultSchoolId.
			this.fragment.hotPage++;
			String schoolId = this.fragment.schoolId == null ? 
					(this.fragment.loginUser == null ? this.fragment.defaultSchoolId : this.fragment.loginUser.getSchoolId()) : this.fragment.schoolId;
			String userId = this.fragment.loginUser == null ? "" : this.fragment.loginUser.getUserId();
			Api.getSchoolWall(schoolId, userId, this.fragment.hotPage, this.fragment.hotCursor + "", 
					1, new HotLoadMoreCallback(this));
		}
	}
}
