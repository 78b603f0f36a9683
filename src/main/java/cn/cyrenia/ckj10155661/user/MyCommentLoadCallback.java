/*
 * Forwards message list results to the activity. A loaded page goes out as message 10 with its
 * Section, and an error goes out as empty message 11, with the error text dropped.
 */
package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.callback.MessagePageListener;
import cn.cyrenia.ckj10155661.model.Section;

final class MyCommentLoadCallback implements MessagePageListener {
    final MyCommentRefreshListener owner;

    MyCommentLoadCallback(MyCommentRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessagePage(Section section) {
        owner.activity.sendMessage(0xa, section);
    }

    @Override
    public final void onError(String s) {
        owner.activity.sendEmptyMessage(0xb);
    }
}
