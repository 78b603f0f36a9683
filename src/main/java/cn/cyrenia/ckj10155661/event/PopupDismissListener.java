/*
 * Click handler that dismisses EventDetailActivity's noticeDialog and does nothing else.
 */
package cn.cyrenia.ckj10155661.event;

import android.view.View;

final class PopupDismissListener implements android.view.View.OnClickListener {
    final EventDetailActivity activity;

    PopupDismissListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.noticeDialog.dismiss();
    }
}
