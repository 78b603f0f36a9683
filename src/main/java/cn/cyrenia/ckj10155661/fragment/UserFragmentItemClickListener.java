/*
 * Makes the fragment's ppItems list act as a single-choice toggle: tapping a checked item unchecks
 * it, and tapping an unchecked one checks it and unchecks every other item. After refreshing
 * ppSelectAdapter, it stores the tapped position as filterType and sets hasFilter from whether any
 * item is still checked.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.Toggle;

import java.util.Iterator;

final class UserFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final UserFragment fragment;

    UserFragmentItemClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes ppItems directly, so the list must line up with the adapter's rows.
        if(fragment.ppItems.get(position).isChecked()) {
            fragment.ppItems.get(position).setChecked(false);
        } else {
            fragment.ppItems.get(position).setChecked(true);

            // For example, with three items and position 2 tapped, items 0 and 1 are unchecked and
            // only item 2 stays checked.
            for(int i = 0; i < fragment.ppItems.size(); ++i) {
                if(i != position) {
                    fragment.ppItems.get(i).setChecked(false);
                }
            }
        }

        fragment.ppSelectAdapter.notifyDataSetChanged();
        // filterType is one-based, so position 0 gives 1. It is set even when the tap cleared the
        // selection; hasFilter is what records whether any item is still checked.
        fragment.filterType = position + 1;
        // The scan stops at the first checked item; after an unchecking tap none is left, so
        // hasFilter becomes false.
        Iterator iterator = fragment.ppItems.iterator();
        boolean checked = false;
        while(iterator.hasNext()) {
            if(((Toggle)iterator.next()).isChecked()) {
                checked = true;
                break;
            }
        }
        if(checked) {
            fragment.hasFilter = true;
        } else {
            fragment.hasFilter = false;
        }

    }
}
