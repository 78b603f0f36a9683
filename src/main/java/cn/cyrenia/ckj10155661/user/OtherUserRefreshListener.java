/*
 * Pull-to-refresh handler for another user's detail list. Refresh posts message 20 to the
 * activity. Load-more either raises page and calls loadData, or, once isLastPage is set, shows a
 * toast and posts message 21.
 */
package cn.cyrenia.ckj10155661.user;

import android.widget.ListView;

import cn.cyrenia.ckj10155661.refresh.PullRefreshListener;

final class OtherUserRefreshListener implements PullRefreshListener<ListView> {
    final OtherUserDetailActivity activity;

    OtherUserRefreshListener(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.sendEmptyMessage(20);
    }

    @Override
    public final void onLoadMore() {
        if (activity.isLastPage) {
            activity.showToast("数据已全部加载,请稍后再试");
            activity.sendEmptyMessage(21);
        } else {
            activity.page++;
            activity.loadData();
        }
    }
}
