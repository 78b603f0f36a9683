/*
 * Click handler whose only job is to call NotificationFragment.submitNotice; the clicked view is
 * ignored, so one instance can serve several buttons.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.view.View;

final class NoticeSubmitClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        fragment.submitNotice();
    }

    final NotificationFragment fragment;

    NoticeSubmitClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
