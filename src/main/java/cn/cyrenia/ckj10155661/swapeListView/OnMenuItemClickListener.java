/*
 * Declares the callback for a tap on one item inside a swipe menu view.
 */
package cn.cyrenia.ckj10155661.swapeListView;

public abstract interface OnMenuItemClickListener
{
  public abstract void onMenuItemClick(SwipeMenuView menuView, int index);
}
