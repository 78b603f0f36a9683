/*
 * Dialog button handler that only dismisses the dialog whose button was pressed, whatever the
 * button index i is.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.DialogInterface;

final class NotificationCancelListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }

    final NotificationFragment fragment;

    NotificationCancelListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
