/*
 * Joins a SwipeMenuListView to the base swipe-menu adapter. Menu building is passed to the list
 * view's mMenuCreator. A menu item click is sent to mOnMenuItemClickListener with the row position
 * and item index, and then the menu of the row being touched is closed.
 */
package cn.cyrenia.ckj10155661.swapeListView;

import android.content.Context;
import android.widget.ListAdapter;

final class SwipeMenuAdapter extends BaseSwipeMenuAdapter
{
  final SwipeMenuListView listView;

  SwipeMenuAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter)
  {
    super(context, adapter);
    this.listView = listView;
  }

  @Override
  public final void onMenuItemClick(SwipeMenuView menuView, int index)
  {
    // Both hooks are optional, and each is null-checked. The boolean that onItemSwipe returns is
    // not used.
    if (this.listView.mOnMenuItemClickListener != null)
      this.listView.mOnMenuItemClickListener.onItemSwipe(menuView.getPosition(), index);
    if (this.listView.mTouchView != null)
      this.listView.mTouchView.smoothCloseMenu();
  }

  @Override
  public final void createMenu(SwipeMenu menu)
  {
    if (this.listView.mMenuCreator != null)
      this.listView.mMenuCreator.createMenu(menu);
  }
}
