/*
 * Applies SettingFragment list results on the thread that created the handler: code 21 replaces
 * the list with a fresh page, code 10 appends a page, and code 11 only ends the pull-to-refresh. A
 * page with fewer than 10 walls marks all data loaded, and currentIndex takes the page's count as
 * the position for later loads.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.cyrenia.ckj10155661.model.EventDetail;
import cn.cyrenia.ckj10155661.model.Ticket;

import java.util.List;

final class SettingMessageHandler extends Handler {

    SettingMessageHandler(SettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            // Reached from SettingDataListener with a page and from SettingRefreshListener's
            // load-more with no object; a null obj skips the data steps and only ends the refresh.
            case 21:
                EventDetail reloadPage = (EventDetail) message.obj;
                if (reloadPage != null) {
                    List<Ticket> reloadWalls = reloadPage.getWalls();
                    if (reloadWalls != null) {
                        fragment.currentIndex = reloadPage.getCount();
                        // Example: 7 walls are fewer than 10, so markAllLoaded runs; an empty page
                        // still clears the list and marks everything loaded.
                        if (reloadWalls.size() < 10)
                            fragment.markAllLoaded();
                        if (fragment.dataList != null && fragment.dataList.size() > 0)
                            fragment.dataList.clear();
                        fragment.dataList.addAll(reloadWalls);
                        fragment.adapter.setLikeUserId(fragment.userId);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                if (fragment.refreshList.isRefreshing())
                    fragment.refreshList.onRefreshComplete();
                break;

            case 10:
                EventDetail eventdetail = (EventDetail) message.obj;
                if (eventdetail != null) {
                    List<Ticket> list = eventdetail.getWalls();
                    if (list != null && list.size() > 0) {
                        fragment.currentIndex = eventdetail.getCount();
                        if (list.size() < 10)
                            fragment.markAllLoaded();
                        // Unlike code 21, an empty or null page here changes nothing, but the
                        // loading bar is hidden either way.
                        fragment.dataList.addAll(list);
                        fragment.adapter.setLikeUserId(fragment.userId);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                fragment.loadingBar.setVisibility(View.GONE);
                if (fragment.refreshList.isRefreshing())
                    fragment.refreshList.onRefreshComplete();
                break;

            case 11:
                if (fragment.refreshList.isRefreshing())
                    fragment.refreshList.onRefreshComplete();
                break;
        }
    }

    final SettingFragment fragment;
}
