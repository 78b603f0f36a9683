/*
 * Handles a tap in AddEventActivity's type dialog: it closes the dialog, shows the tapped entry's
 * text and records the type as a one-based id string.
 */
package cn.cyrenia.ckj10155661.event;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ItemSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final AddEventActivity activity;
    private final List typeList;

    ItemSelectListener(AddEventActivity activity, List typeList) {
        this.activity = activity;
        this.typeList = typeList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.typeDialog.dismiss();
        // Entries of typeList are cast to CharSequence, so the list must hold text values.
        activity.typeView.setText((CharSequence) typeList.get(position));
        // Position 0 gives typeId "1", and position 2 gives "3".
        activity.typeId = String.valueOf(position + 1);
    }
}
