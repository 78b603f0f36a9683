/*
 * Drives pull-to-refresh and load-more on the joined-events list. A refresh asks for page 1
 * through CanyuRefreshCallback, whose result replaces the list; load-more asks for the next page
 * through CanyuLoadMoreCallback, whose result is appended.
 */
package cn.cyrenia.ckj10155661.event;

import android.widget.ListView;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.refresh.PullRefreshListener;

final class CanyuRefreshListener implements PullRefreshListener<ListView> {
    final MyEventActivity activity;

    CanyuRefreshListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // canyuPage is left as it is here: after pages 1 and 2 (canyuPage 2), a refresh reloads
        // page 1 and the next load-more still asks for page 3.
        Api.getJoinedActivities(activity.session.getUserId(), 1, new CanyuRefreshCallback(this));
    }

    @Override
    public void onLoadMore() {
        if (activity.canyuNoMore) {
            activity.showToast("数据已全部加载,请稍后再试");
            activity.sendEmptyMessage(31);
        } else {
            activity.canyuPage++;
            Api.getJoinedActivities(activity.session.getUserId(), activity.canyuPage, new CanyuLoadMoreCallback(this));
        }
    }
}
