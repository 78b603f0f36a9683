/*
 * Picking female in the gender popup shows "女", stores sex code "2" and closes the popup.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;

final class FemaleGenderClickListener implements View.OnClickListener {
    final RegisterUserActivity activity;

    FemaleGenderClickListener(RegisterUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sexEdit.setText("女");
        // Male stores "1" in MaleGenderClickListener, so sex holds the code and sexEdit holds the
        // label.
        activity.sex = "2";
        activity.sexPopup.dismiss();
    }
}
