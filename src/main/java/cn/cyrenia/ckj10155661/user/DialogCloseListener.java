/*
 * Closes the activity's hobby dialog when the attached view is clicked. It reads no selections, so
 * hobbyText stays unchanged.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    final UserDetailInfoActivity activity;
    DialogCloseListener(UserDetailInfoActivity userDetailInfoActivity) {
        this.activity = userDetailInfoActivity;
    }

    public final void onClick(View view) {
        this.activity.hobbyDialog.dismiss();
    }
}
