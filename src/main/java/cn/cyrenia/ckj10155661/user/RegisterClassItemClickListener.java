package cn.cyrenia.ckj10155661.user;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.ItemInfo;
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
        // Menu type 3 fills the primary class; any other type fills the secondary class.
        if (menu.getType() == 3) {
            activity.classEdit.setText(((ItemInfo) menu.getItems().get(position)).getName());
            activity.classId = ((ItemInfo) menu.getItems().get(position)).getId();
        } else {
            activity.groupEdit.setText(((ItemInfo) menu.getItems().get(position)).getName());
            activity.groupId = ((ItemInfo) menu.getItems().get(position)).getId();
        }
        activity.popupWindow.dismiss();
    }
}
