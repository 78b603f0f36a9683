/*
 * Thread whose run only posts empty message 301 to fragment.handler; in NotificationEmptyHandler
 * code 301 reveals the send-section empty state.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.Context;

final class NotificationSendThread extends Thread {

    NotificationSendThread(NotificationFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        fragment.handler.sendEmptyMessage(301);
    }

    private final Context context;
    final NotificationFragment fragment;
}
