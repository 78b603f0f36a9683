/*
 * Keeps the comment activity's currentPage in step with the pager and asks the activity to redraw
 * the page indicator for the selected page. The scroll callbacks do nothing.
 */
package cn.cyrenia.ckj10155661.user;

import android.support.v4.view.ViewPager;

final class CommentPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommentUserNewDetailActivity activity;
    CommentPageChangeListener(CommentUserNewDetailActivity commentUserNewDetailActivity) {
        this.activity = commentUserNewDetailActivity;
    }

    public final void onPageScrollStateChanged(int i) {
    }

    public final void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * The index is zero-based, as ViewPager reports it.
     */
    public final void onPageSelected(int i) {
        this.activity.currentPage = i;
        this.activity.updatePageIndicator(i);
    }
}
