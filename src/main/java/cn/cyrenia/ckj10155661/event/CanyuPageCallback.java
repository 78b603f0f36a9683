/*
 * Forwards joined-events page results to MyEventActivity's handler, where message 10 appends the
 * items and updates canyuNoMore, and message 11 reports an error.
 */
package cn.cyrenia.ckj10155661.event;

import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.model.CategoryInfo;

final class CanyuPageCallback implements ActivityPageListener {
    final MyEventActivity activity;

    CanyuPageCallback(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPage(CategoryInfo page) {
        activity.sendMessage(10, page);
    }

    @Override
    public void onPageError(String msg) {
        activity.sendMessage(11, msg);
    }
}
