package cn.cyrenia.ckj10155661.photo;

import android.support.v4.view.ViewPager;

/**
 * Keeps the current emoji page and its dot in step with swipes.
 */
final class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;

	EmojiPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int i) {
	}

	@Override
	public final void onPageScrolled(int i, float f, int i2) {
	}

	@Override
	public final void onPageSelected(int i) {
		// FaceClickListener reads currentPage to pick the adapter, so it must follow every swipe.
		activity.currentPage = i;
		activity.selectDot(i);
	}
}
