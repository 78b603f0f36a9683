/*
 * Fills the swipe menu for member rows of view type 0 with a red kick-out button followed by a
 * green transfer button, each sized from the x200 and x18 dimension resources with a bold title;
 * other view types get an empty menu. Because of the order they are added, whatever handles swipes
 * on this list sees kick-out as index 0 and transfer as index 1.
 */
package cn.cyrenia.ckj10155661.friend;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.swapeListView.SwipeMenu;
import cn.cyrenia.ckj10155661.swapeListView.SwipeMenuCreator;
import cn.cyrenia.ckj10155661.swapeListView.SwipeMenuItem;

/**
 * 侧滑菜单
 * 注意：这里使用到了ViewType
 */
final class MemberDetailSwipeMenu implements SwipeMenuCreator {
    final MemberDetailActivity activity;

    MemberDetailSwipeMenu(MemberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void createMenu(SwipeMenu menu) {
        // Only view type 0 is handled, so rows of any other type get no buttons.
        switch (menu.getViewType()) {
            case 0:
                SwipeMenuItem deleteItem = new SwipeMenuItem(this.activity.context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff4663")));
                deleteItem.setTitle("踢出");
                deleteItem.setTitleSize(this.activity.context.getResources().getDimensionPixelSize(R.dimen.x18));
                deleteItem.setTitleBold();
                deleteItem.setWidth(this.activity.context.getResources().getDimensionPixelSize(R.dimen.x200));
                // First item added, so index 0.
                menu.addMenuItem(deleteItem);
                SwipeMenuItem transferItem = new SwipeMenuItem(this.activity.context);
                transferItem.setBackground(new ColorDrawable(Color.parseColor("#8ec31f")));
                transferItem.setTitle("移交");
                transferItem.setTitleSize(this.activity.context.getResources().getDimensionPixelSize(R.dimen.x18));
                transferItem.setTitleBold();
                transferItem.setWidth(this.activity.context.getResources().getDimensionPixelSize(R.dimen.x200));
                // Second item added, so index 1.
                menu.addMenuItem(transferItem);
                return;
            default:
                return;
        }
    }
}
