/*
 * Dialog button handler used by AddEventActivity whose only effect is to dismiss the dialog whose
 * button was pressed.
 */
package cn.cyrenia.ckj10155661.event;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final AddEventActivity activity;

    DialogDismissListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
