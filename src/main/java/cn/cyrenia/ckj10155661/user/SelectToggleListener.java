/*
 * Flips the select flag of the tapped hobby row between the strings "true" and "false", then
 * refreshes the hobby adapter so the row redraws.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;
import android.widget.AdapterView;

final class SelectToggleListener implements AdapterView.OnItemClickListener {
    final UserDetailInfoActivity activity;
    SelectToggleListener(UserDetailInfoActivity userDetailInfoActivity) {
        this.activity = userDetailInfoActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Any value other than "true", including a missing one, becomes "true".
        if ("true".equals(this.activity.hobbyItems.get(position).get("select"))) {
            this.activity.hobbyItems.get(position).put("select", "false");
        } else {
            this.activity.hobbyItems.get(position).put("select", "true");
        }
        this.activity.hobbyAdapter.notifyDataSetChanged();
    }
}
