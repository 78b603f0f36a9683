/*
 * Fills the swipe menu for join-request rows: rows of view type 0 get a green agree button and a
 * red reject button, with width and bold title size taken from dimension resources, and other view
 * types get no buttons. The order of addMenuItem calls sets each button's index, which
 * JoinMenuItemClickListener reads as 0 to pass and 1 to remove.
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
final class JoinSwipeMenu implements SwipeMenuCreator {
    final MemberJoinActivity activity;

    JoinSwipeMenu(MemberJoinActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void createMenu(SwipeMenu menu) {
        // The view type is read from the menu, so the adapter's view-type numbering decides which
        // rows get buttons.
        switch (menu.getViewType()) {
            case 0:
                SwipeMenuItem agreeItem = new SwipeMenuItem(this.activity.context);
                agreeItem.setBackground(new ColorDrawable(Color.parseColor("#8ec31f")));
                agreeItem.setTitle("同意");
                agreeItem.setTitleSize(this.activity.context.getResources().getDimensionPixelSize(R.dimen.x18));
                agreeItem.setTitleBold();
                agreeItem.setWidth(this.activity.context.getResources().getDimensionPixelSize(R.dimen.x200));
                // Added first, so swipe index 0.
                menu.addMenuItem(agreeItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(this.activity.context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff4663")));
                deleteItem.setWidth(this.activity.context.getResources().getDimensionPixelSize(R.dimen.x200));
                deleteItem.setTitleSize(this.activity.context.getResources().getDimensionPixelSize(R.dimen.x18));
                deleteItem.setTitle("拒绝");
                deleteItem.setTitleBold();
                // Added second, so index 1; swapping the two additions swaps the task each button
                // starts.
                menu.addMenuItem(deleteItem);
                return;
            default:
                return;
        }
    }
}
