/*
 * Page-change listener for the gallery pager whose three callbacks are all empty, so scrolling or
 * selecting a page triggers nothing in the activity.
 */
package cn.cyrenia.ckj10155661.user;

import android.support.v4.view.ViewPager;

final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserDetailGalleryActivity activity;

    GalleryPageChangeListener(UserDetailGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
