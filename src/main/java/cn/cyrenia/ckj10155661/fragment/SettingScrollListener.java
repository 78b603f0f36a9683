/*
 * Hides SettingFragment's setting menu as soon as the user starts dragging the list; onScroll does
 * nothing.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.widget.AbsListView;

final class SettingScrollListener implements android.widget.AbsListView.OnScrollListener {

    SettingScrollListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the finger-down drag state triggers it; the idle and fling states leave the menu as
        // it is.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
            fragment.hideSettingMenu();
    }

    final SettingFragment fragment;
}
