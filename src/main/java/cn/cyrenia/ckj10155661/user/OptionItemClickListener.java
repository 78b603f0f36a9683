/*
 * One listener class serves three option lists, chosen by mode. Mode 0 sets the emotion text and
 * emotionStatus, mode 1 sets the constellation text, and mode 2 sets the gender text and gender.
 * Each of them then dismisses settingDialog.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final UserDetailInfoActivity activity;
    /**
     * Any mode other than 0, 1 or 2 makes a tap do nothing, and the dialog stays open.
     */
    private final int mode;
    private final List items;
    OptionItemClickListener(UserDetailInfoActivity userDetailInfoActivity, int mode, List items) {
        this.activity = userDetailInfoActivity;
        this.mode = mode;
        this.items = items;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.mode == 0) {
            this.activity.emotionText.setText((CharSequence) this.items.get(position));
            this.activity.settingDialog.dismiss();
            // emotionStatus keeps the zero-based position.
            this.activity.emotionStatus = position;
        } else if (this.mode == 1) {
            this.activity.constellationText.setText((CharSequence) this.items.get(position));
            // For constellation only the label is updated; no field records the choice.
            this.activity.settingDialog.dismiss();
        } else if (this.mode == 2) {
            this.activity.genderText.setText((CharSequence) this.items.get(position));
            this.activity.settingDialog.dismiss();
            // Gender is stored one-based: position 0 gives 1 and position 1 gives 2.
            this.activity.gender = position + 1;
        }
    }
}
