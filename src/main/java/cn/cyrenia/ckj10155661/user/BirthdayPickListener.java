/*
 * When the dialog button it is attached to is pressed, copies the picker's time string into both
 * the birthday label and the activity's birthday field.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.DialogInterface;

final class BirthdayPickListener implements DialogInterface.OnClickListener {
    final UserDetailInfoActivity activity;
    BirthdayPickListener(UserDetailInfoActivity userDetailInfoActivity) {
        this.activity = userDetailInfoActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.birthdayText.setText(activity.timePicker.getTime());
        // getTime is read a second time here, so the label and the field match only if the two
        // reads agree.
        activity.birthday = activity.timePicker.getTime();
    }
}
