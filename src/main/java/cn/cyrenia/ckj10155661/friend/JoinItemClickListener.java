/*
 * Makes the tapped organization JoinActivity's selection: it stores the row map, sets that row's
 * "select" to "true" and every other row's to "false", then refreshes the adapter. Both branches
 * mark rows the same way. Only the club branch (type other than 1) also copies the row's "id" into
 * selectedId, which the duplicate check reads.
 */
package cn.cyrenia.ckj10155661.friend;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class JoinItemClickListener implements AdapterView.OnItemClickListener {
    final JoinActivity activity;

    JoinItemClickListener(JoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, so the list must match the adapter's rows.
        Map item = activity.items.get(position);
        activity.selectedItem = item;
        int i;
        if(activity.type == 1) {

            for(i = 0; i < activity.items.size(); ++i) {
                if(i == position) {
                    activity.items.get(position).put("select", "true");
                } else {
                    activity.items.get(i).put("select", "false");
                }
            }

            activity.adapter.notifyDataSetChanged();
        } else {
                // 选择的为社团
                for(i = 0; i < activity.items.size(); ++i) {
                    if(i == position) {
                        activity.items.get(position).put("select", "true");
                        activity.selectedId = activity.items.get(position).get("id");
                    } else {
                        activity.items.get(i).put("select", "false");
                    }
                }

                activity.adapter.notifyDataSetChanged();
        }
    }
}
