/*
 * Declares a callback that gets a row position and a menu item index and returns a boolean.
 */
package cn.cyrenia.ckj10155661.swapeListView;

public abstract interface OnMenuItemSwipeListener
{
  public abstract boolean onItemSwipe(int position, int index);
}
