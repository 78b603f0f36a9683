package cn.cyrenia.ckj10155661.swapeListView;

import android.content.Context;
import android.widget.ListAdapter;

final class SwipeMenuAdapter extends BaseSwipeMenuAdapter
{
  final SwipeMenuListView listView;

  SwipeMenuAdapter(SwipeMenuListView paramSwipeMenuListView, Context paramContext, ListAdapter paramListAdapter)
  {
    super(paramContext, paramListAdapter);
    this.listView = paramSwipeMenuListView;
  }

  @Override
  public final void onMenuItemClick(SwipeMenuView paramSwipeMenuView, int paramInt)
  {
    // Both steps run independently: the swipe listener is told first, then any open row menu is
    // closed even when no listener is set.
    if (this.listView.mOnMenuItemClickListener != null)
      this.listView.mOnMenuItemClickListener.onItemSwipe(paramSwipeMenuView.getPosition(), paramInt);
    if (this.listView.mTouchView != null)
      this.listView.mTouchView.smoothCloseMenu();
  }

  @Override
  public final void createMenu(SwipeMenu paramSwipeMenu)
  {
    // With no creator set the menu stays empty.
    if (this.listView.mMenuCreator != null)
      this.listView.mMenuCreator.createMenu(paramSwipeMenu);
  }
}
