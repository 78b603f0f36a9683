/*
 * Picking male in the gender popup shows "男", stores sex code "1" and closes the popup; female
 * uses "2".
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;

final class MaleGenderClickListener implements View.OnClickListener {
    final RegisterUserActivity activity;

    MaleGenderClickListener(RegisterUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sexEdit.setText("男");
        activity.sex = "1";
        activity.sexPopup.dismiss();
    }
}
