/*
 * Receives the result of a joined-events load-more request started by CanyuRefreshListener and
 * hands it to MyEventActivity's handler: message 10 for a page, 11 for an error.
 */
package cn.cyrenia.ckj10155661.event;

import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.model.CategoryInfo;

final class CanyuLoadMoreCallback implements ActivityPageListener {
    final CanyuRefreshListener parent;

    CanyuLoadMoreCallback(CanyuRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPage(CategoryInfo page) {
        // Uses the same codes as CanyuPageCallback, so load-more results are appended.
        parent.activity.sendMessage(10, page);
    }

    @Override
    public void onPageError(String msg) {
        parent.activity.sendMessage(11, msg);
    }
}
