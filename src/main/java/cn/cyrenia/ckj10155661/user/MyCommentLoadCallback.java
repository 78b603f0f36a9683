package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.callback.BadgeListener;
import cn.cyrenia.ckj10155661.model.Section;

final class MyCommentLoadCallback implements BadgeListener {
    final MyCommentRefreshListener owner;

    MyCommentLoadCallback(MyCommentRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onBadge(Section section) {
        // Message 0xa delivers the loaded section; 0xb reports a failure.
        owner.activity.sendMessage(0xa, section);
    }

    @Override
    public final void onError(String s) {
        owner.activity.sendEmptyMessage(0xb);
    }
}
