/*
 * Dialog button handler that writes the fragment's current timePicker time to standard output;
 * timePicker is read at click time, so it must be set by then.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.DialogInterface;

final class NotificationConfirmListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        System.out.println(fragment.timePicker.getTime());
    }

    final NotificationFragment fragment;

    NotificationConfirmListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
