/*
 * Click handler that dismisses the one Dialog passed in at construction, not a dialog held by the
 * fragment, so each dialog needs its own instance.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.app.Dialog;
import android.view.View;

final class NotificationDialogCloseListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    private final Dialog dialog;
    final NotificationFragment fragment;

    NotificationDialogCloseListener(NotificationFragment fragment, Dialog dialog) {

        this.fragment = fragment;
        this.dialog = dialog;
    }
}
