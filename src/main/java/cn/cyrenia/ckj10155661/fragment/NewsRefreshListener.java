/*
 * Drives the news wall list's pull gestures for UserFragment: a pull-down calls reloadNews, and a
 * pull-up either reports that all data is loaded (a toast plus what 21) or fetches the next
 * school-wall page with kind 0 into a NewsLoadMoreCallback.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.widget.ListView;
import android.widget.Toast;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.refresh.PullRefreshListener;

final class NewsRefreshListener implements
		PullRefreshListener<ListView> {
	final UserFragment fragment;

	NewsRefreshListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		this.fragment.reloadNews();
	}

	@Override
	public final void onLoadMore() {
		if (this.fragment.newLoaded) {
			Toast.makeText(this.fragment.context, "数据已全部加载,请稍后再试",
					Toast.LENGTH_SHORT).show();
			this.fragment.handler.sendEmptyMessage(21);
		} else {
			// newPage is raised first and NewsLoadMoreCallback lowers it on error; for example,
			// with schoolId null and no login user, defaultSchoolId is sent.
			this.fragment.newPage++;
			String schoolId = this.fragment.schoolId == null ? (this.fragment.loginUser == null ? this.fragment.defaultSchoolId
					: this.fragment.loginUser.getSchoolId())
					: this.fragment.schoolId;
			String userId = this.fragment.loginUser == null ? "" : this.fragment.loginUser.getUserId();
			Api.getSchoolWall(schoolId, userId, this.fragment.newPage, this.fragment.newCursor + "",
					0, new NewsLoadMoreCallback(this));
		}
	}
}
