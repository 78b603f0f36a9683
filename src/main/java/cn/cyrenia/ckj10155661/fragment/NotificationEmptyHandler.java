/*
 * Shows empty-state views for NotificationFragment's three sections when a message with the
 * matching code arrives: codes 101, 201 and 301 each make one section's layout visible and set its
 * icon and title, and every other code is ignored.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.cyrenia.ckj10155661.R;

final class NotificationEmptyHandler extends Handler {

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so create
     * this on the main thread for the view updates to run there.
     */
    NotificationEmptyHandler(NotificationFragment  fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 101:
                fragment.noticeLayout.setVisibility(View.VISIBLE);
                fragment.noticeIcon.setImageResource(R.drawable.notification_receive_error);
                fragment.noticeTitle.setText("\u6682\u65F6\u6CA1\u6709\u6536\u5230\u901A\u77E5");
                break;

            case 201:
                fragment.reminderLayout.setVisibility(View.VISIBLE);
                fragment.reminderIcon.setImageResource(R.drawable.notification_remind_error);
                fragment.reminderTitle.setText("\u6682\u65F6\u6CA1\u6709\u8BBE\u7F6E\u63D0\u9192");
                break;

            case 301:
                fragment.sendLayout.setVisibility(View.VISIBLE);
                fragment.sendIcon.setImageResource(R.drawable.notification_receive_error);
                fragment.sendTitle.setText("\u6682\u65F6\u6CA1\u6709\u53D1\u9001\u4EFB\u4F55\u901A\u77E5");
                break;
        }
    }

    final NotificationFragment fragment;
}
