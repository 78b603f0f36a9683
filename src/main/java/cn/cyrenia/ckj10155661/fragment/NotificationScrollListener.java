package cn.cyrenia.ckj10155661.fragment;

import android.widget.AbsListView;
import android.widget.Toast;

/**
 * Marks atListEnd when the list's last item is visible.
 */
final class NotificationScrollListener implements android.widget.AbsListView.OnScrollListener {

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // first + visible == total means the bottom is reached, for example 5 + 5 == 10; a total > 1
        // stops one-item lists from counting.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 1)
            fragment.atListEnd = true;
        else
            fragment.atListEnd = false;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE. The outer check already needs noticeLoaded false, so the
        // inner true branch never runs.
        if (!fragment.noticeLoaded && fragment.atListEnd && scrollState == SCROLL_STATE_IDLE)
            if (fragment.noticeLoaded) {
                fragment.atListEnd = false;
            } else {
                NotificationFragment.loadMoreNotices(fragment);
                Toast.makeText(fragment.activity, "\u6B63\u5728\u52A0\u8F7D\u554A", Toast.LENGTH_SHORT).show();
            }
    }

    final NotificationFragment fragment;

    NotificationScrollListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
