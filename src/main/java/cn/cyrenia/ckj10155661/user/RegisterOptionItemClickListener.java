/*
 * Hands the tapped row of a fixed menu to the activity's selectItem and then dismisses the popup;
 * selectItem decides what the choice changes.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.ItemList;

final class RegisterOptionItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;
    private final ItemList menu;

    RegisterOptionItemClickListener(RegisterActivity activity, ItemList menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is applied before the popup is dismissed.
        activity.selectItem(menu, position);
        activity.popupWindow.dismiss();
    }
}
