/*
 * Thread whose run only posts empty message 201 to fragment.handler; in NotificationEmptyHandler
 * code 201 reveals the reminder empty state.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.Context;

final class NotificationRemindThread extends Thread {

    NotificationRemindThread(NotificationFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        fragment.handler.sendEmptyMessage(201);
    }

    private final Context context;
    final NotificationFragment fragment;
}
