package cn.cyrenia.ckj10155661.fragment;

import android.widget.ListView;
import android.widget.Toast;

import cn.cyrenia.ckj10155661.refresh.PullRefreshListener;

/**
 * Pull-down reloads the first page; pull-up loads the next page.
 */
final class SettingRefreshListener implements PullRefreshListener<ListView> {

    @Override
    public final void onRefresh() {
        fragment.reloadFirstPage();
    }

    @Override
    public final void onLoadMore() {
        // When allLoaded is set, a toast is shown and 21 is posted with no object, so the
        // handler only ends the refresh animation.
        if (fragment.allLoaded) {
            Toast.makeText(fragment.context, "\u6570\u636E\u5DF2\u5168\u90E8\u52A0\u8F7D,\u8BF7\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT).show();
            fragment.handler.sendEmptyMessage(21);
        } else {
            // Page is advanced before loading, so loadData fetches the new page.
            fragment.page = fragment.page + 1;
            fragment.loadData(fragment.isSelf);
        }
    }

    final SettingFragment fragment;

    SettingRefreshListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
}
