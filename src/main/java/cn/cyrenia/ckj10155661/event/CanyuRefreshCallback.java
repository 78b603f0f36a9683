package cn.cyrenia.ckj10155661.event;

import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.model.CategoryInfo;

final class CanyuRefreshCallback implements ActivityPageListener {
    final CanyuRefreshListener parent;

    CanyuRefreshCallback(CanyuRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPage(CategoryInfo page) {
        parent.activity.sendMessage(30, page);
    }

    /**
     * An error only closes the pull indicator (message 31); the list keeps its items.
     */
    @Override
    public void onPageError(String msg) {
        parent.activity.sendMessage(31, msg);
    }
}
