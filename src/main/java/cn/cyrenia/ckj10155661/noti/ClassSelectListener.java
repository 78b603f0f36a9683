/*
 * Makes the class list single-select: tapping a row whose status is "false" marks it "true",
 * resets every other row to "false" and redraws classAdapter; tapping the already-selected row
 * changes nothing, so a selection can be moved but not cleared.
 */
package cn.cyrenia.ckj10155661.noti;

import android.view.View;
import android.widget.AdapterView;

final class ClassSelectListener implements AdapterView.OnItemClickListener {
    final NotiSendActivity activity;

    ClassSelectListener(NotiSendActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Statuses are strings, and with the literal on the left a row with no status gives false
        // here, so such a row is ignored.
        if ("false".equals(this.activity.classList.get(position).get("status"))) {
            for (int i = 0; i < this.activity.classList.size(); i++) {
                if (i == position) {
                    this.activity.classList.get(i).put("status", "true");
                } else {
                    this.activity.classList.get(i).put("status", "false");
                }
            }
            this.activity.classAdapter.notifyDataSetChanged();
        }
    }
}
