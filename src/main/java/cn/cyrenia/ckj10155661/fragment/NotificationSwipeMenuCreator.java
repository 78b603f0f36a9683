/*
 * Builds the swipe menu for rows of view type 0 in NotificationFragment's list: two buttons sized
 * from the same dimension resources, added in the order NotificationSwipeItemClickListener relies
 * on. There is no default branch, so rows of any other view type get no menu items.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.swapeListView.SwipeMenu;
import cn.cyrenia.ckj10155661.swapeListView.SwipeMenuCreator;
import cn.cyrenia.ckj10155661.swapeListView.SwipeMenuItem;

final class NotificationSwipeMenuCreator implements SwipeMenuCreator {

    @Override
    public final void createMenu(SwipeMenu swipemenu) {
        switch (swipemenu.getViewType()) {
            case 0:
                // Added first, so it gets index 0, which NotificationSwipeItemClickListener maps
                // to the time picker.
                SwipeMenuItem remindItem = new SwipeMenuItem(fragment.activity);
                remindItem.setBackground(new ColorDrawable(Color.parseColor("#968d88")));
                remindItem.setTitle("\u63d0\u9192");
                remindItem.setTitleSize(fragment.activity.getResources().getDimensionPixelSize(R.dimen.x18));
                remindItem.setTitleBold();
                remindItem.setWidth(fragment.activity.getResources().getDimensionPixelSize(R.dimen.x200));
                swipemenu.addMenuItem(remindItem);
                // Added second, so it gets index 1, which maps to the delete dialog; width and
                // title size reuse the first item's resources so both buttons line up.
                SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.activity);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff4663")));
                deleteItem.setWidth(fragment.activity.getResources().getDimensionPixelSize(R.dimen.x200));
                deleteItem.setTitleSize(fragment.activity.getResources().getDimensionPixelSize(R.dimen.x18));
                deleteItem.setTitle("\u5220\u9664");
                deleteItem.setTitleBold();
                swipemenu.addMenuItem(deleteItem);
                break;
        }
    }

    final NotificationFragment fragment;

    NotificationSwipeMenuCreator(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
