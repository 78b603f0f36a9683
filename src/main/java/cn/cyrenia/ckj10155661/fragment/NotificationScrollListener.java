package cn.cyrenia.ckj10155661.fragment;

import android.widget.AbsListView;
import android.widget.Toast;

/**
 * Marks hasPending when the list's last item is visible.
 */
final class NotificationScrollListener implements android.widget.AbsListView.OnScrollListener {

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        // first + visible == total means the bottom is reached, for example 5 + 5 == 10; k > 1
        // stops one-item lists from counting.
        if (i + j == k && k > 1)
            fragment.hasPending = true;
        else
            fragment.hasPending = false;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // State 0 is SCROLL_STATE_IDLE. The outer check already needs noticeLoaded false, so the
        // inner true branch never runs.
        if (!fragment.noticeLoaded && fragment.hasPending && i == SCROLL_STATE_IDLE)
            if (fragment.noticeLoaded) {
                fragment.hasPending = false;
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
