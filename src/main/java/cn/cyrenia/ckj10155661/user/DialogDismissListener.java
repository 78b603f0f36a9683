/*
 * Dismisses whichever dialog delivered the click and ignores the button index. Any button wired to
 * it just closes the dialog with no other effect.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final UserDetailInfoActivity activity;
    DialogDismissListener(UserDetailInfoActivity userDetailInfoActivity) {
        this.activity = userDetailInfoActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
