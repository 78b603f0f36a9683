/*
 * Dismisses JoinActivity's confirmation dialog and then finishes the activity, so a successful
 * application closes the join screen.
 */
package cn.cyrenia.ckj10155661.friend;

import android.view.View;

final class JoinDialogCloseListener implements View.OnClickListener {
    final JoinActivity activity;

    JoinDialogCloseListener(JoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
