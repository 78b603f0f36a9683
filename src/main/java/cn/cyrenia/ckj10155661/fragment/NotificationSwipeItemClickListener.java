/*
 * Routes swipe-menu taps in NotificationFragment's list to a dialog on the fragment's activity.
 */
package cn.cyrenia.ckj10155661.fragment;

import cn.cyrenia.ckj10155661.swapeListView.OnMenuItemSwipeListener;

/**
 * Dispatches on index, the menu item index, not on position, the row.
 */
final class NotificationSwipeItemClickListener implements OnMenuItemSwipeListener {

    @Override
    public final boolean onItemSwipe(int position, int index) {
        // Indices follow the order in which NotificationSwipeMenuCreator adds its items, so
        // reordering there swaps the actions here; false is returned for every index.
        switch (index) {
            default:
                break;

            case 0:
                fragment.showTimePicker(fragment.activity);
                break;

            case 1:
                fragment.showDeleteDialog(fragment.activity);
                break;
        }
        return false;
    }

    final NotificationFragment fragment;

    NotificationSwipeItemClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
