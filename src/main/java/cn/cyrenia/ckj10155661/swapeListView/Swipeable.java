/*
 * Declares an interface with no members.
 */
package cn.cyrenia.ckj10155661.swapeListView;

public abstract interface Swipeable
{
}
