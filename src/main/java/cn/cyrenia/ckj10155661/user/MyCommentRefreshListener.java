/*
 * Pull-to-refresh handler for the user's message list. Refresh resets page to 1 and reloads with
 * an empty last id through MyCommentLoadCallback. Load-more advances page and sends lastId, with
 * the activity itself as the callback. page is shared with MyCommentClickListener, which requests
 * whichever page is current.
 */
package cn.cyrenia.ckj10155661.user;

import android.widget.ListView;
import android.widget.Toast;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.refresh.PullRefreshListener;

final class MyCommentRefreshListener implements PullRefreshListener<ListView> {
    final MyCommentActivity activity;

    MyCommentRefreshListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.page = 1;
        Api.getMessageList(activity.userId, activity.page, "", "10",
                new MyCommentLoadCallback(this));
    }

    @Override
    public final void onLoadMore() {
        // With no more data the toast and message 11 are shown and no page is requested.
        if (!activity.hasMore) {
            Toast.makeText(activity, "数据已全部加载,请稍后再试", Toast.LENGTH_SHORT).show();
            activity.sendEmptyMessage(11);
            return;
        }
        // page is raised before the request, so from page 1 this asks for page 2 along with the
        // current lastId.
        activity.page = activity.page + 1;
        Api.getMessageList(activity.userId, activity.page, activity.lastId,
                "10", activity);
    }
}
