/*
 * Dialog button handler for AddEventActivity's time picker. It copies the picker's current time
 * into one of four text fields, chosen by the index given at construction.
 */
package cn.cyrenia.ckj10155661.event;

import android.content.DialogInterface;

final class OptionSelectListener implements android.content.DialogInterface.OnClickListener {
    final AddEventActivity activity;
    private final int index;

    OptionSelectListener(AddEventActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Index 0 fills bmStartTimeView, 1 bmEndTimeView, 2 hdStartTimeView and 3 hdEndTimeView;
        // any other index changes nothing.
        if (this.index == 0) {
            activity.bmStartTimeView.setText(activity.timePicker.getTime());
        } else if (this.index == 1) {
            activity.bmEndTimeView.setText(activity.timePicker.getTime());
        } else if (this.index == 2) {
            activity.hdStartTimeView.setText(activity.timePicker.getTime());
        } else if (this.index == 3) {
            activity.hdEndTimeView.setText(activity.timePicker.getTime());
        }
    }
}
