/*
 * Drives pull-to-refresh and load-more on the list of events the user started. A refresh reloads
 * page 1 via loadFaqiList, and load-more asks for the next page with the cursor from the previous
 * response.
 */
package cn.cyrenia.ckj10155661.event;

import android.widget.ListView;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.refresh.PullRefreshListener;

final class FaqiRefreshListener implements PullRefreshListener<ListView> {

    final MyEventActivity activity;

    FaqiRefreshListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFaqiList();
    }

    @Override
    public void onLoadMore() {
        if (activity.faqiNoMore) {
            activity.showToast("数据已全部加载,请稍后再试");
            activity.sendEmptyMessage(21);
        } else {
            activity.faqiPage++;
            // The activity itself is the listener, so the page comes back through its
            // onPage/onPageError as message 0 or 1 and is appended.
            Api.getMyActivities(activity.session.getUserId(), activity.faqiPage, activity.faqiCursor, activity);
        }
    }
}
