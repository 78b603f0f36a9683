/*
 * Fills the class or group field from a tapped popup menu row, storing the row's name and id in
 * the activity, then closes the popup. The menu is fixed at construction, so each listener serves
 * one menu.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.ItemList;

final class RegisterClassItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterClassActivity activity;

    private final ItemList menu;

    RegisterClassItemClickListener(RegisterClassActivity activity, ItemList menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // Menu type 3 fills the class; any other type fills the group.
        if (menu.getType() == 3) {
            // position indexes menu.getItems() directly, so position 0 picks the first item, and
            // its name and id always come from the same row.
            activity.classEdit.setText(menu.getItems().get(position).getName());
            activity.classId = menu.getItems().get(position).getId();
        } else {
            activity.groupEdit.setText(menu.getItems().get(position).getName());
            activity.groupId = menu.getItems().get(position).getId();
        }
        activity.popupWindow.dismiss();
    }
}
