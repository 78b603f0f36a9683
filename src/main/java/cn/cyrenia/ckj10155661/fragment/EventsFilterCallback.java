/*
 * Relays ActivityPageListener results to UserFragment as posted messages: a CategoryInfo page goes
 * out as code 120 and an error text as code 121, and UserMessageHandler's matching cases update
 * the third list.
 */
package cn.cyrenia.ckj10155661.fragment;

import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.model.CategoryInfo;

final class EventsFilterCallback implements ActivityPageListener {

    EventsFilterCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPage(CategoryInfo info) {
        fragment.postMessageWithObject(120, info);
    }

    @Override
    public final void onPageError(String s) {
        fragment.postMessageWithObject(121, s);
    }

    final UserFragment fragment;
}
