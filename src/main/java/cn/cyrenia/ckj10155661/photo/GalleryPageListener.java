/*
 * Stores the selected page index in the gallery's location field, which the delete listener uses
 * to pick the photo and page to remove; scroll callbacks do nothing.
 */
package cn.cyrenia.ckj10155661.photo;

import android.support.v4.view.ViewPager;

final class GalleryPageListener implements ViewPager.OnPageChangeListener
{
    final GalleryActivity activity;
    GalleryPageListener(GalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position)
    {
        activity.location = position;
    }
}
