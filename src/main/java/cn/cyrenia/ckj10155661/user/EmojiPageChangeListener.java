/*
 * Stores the selected emoji page in the detail activity's currentPage and asks the activity to
 * highlight that page's indicator.
 */
package cn.cyrenia.ckj10155661.user;

import android.support.v4.view.ViewPager;

final class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserNewDetailActivity activity;
    EmojiPageChangeListener(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    public final void onPageScrollStateChanged(int i) {
    }

    public final void onPageScrolled(int i, float f, int i2) {
    }

    public final void onPageSelected(int i) {
        // The face grid click and long-click handlers use currentPage to pick an adapter, so it
        // must follow the pager.
        this.activity.currentPage = i;
        this.activity.highlightIndicator(i);
    }
}
