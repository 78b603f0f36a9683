/*
 * Thread whose run only posts empty message 101 to fragment.handler; code 101 is the one
 * NotificationEmptyHandler turns into the notice empty state.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.Context;

final class NotificationReceiveThread extends Thread {

    NotificationReceiveThread(NotificationFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        fragment.handler.sendEmptyMessage(101);
    }

    private final Context context;
    final NotificationFragment fragment;
}
