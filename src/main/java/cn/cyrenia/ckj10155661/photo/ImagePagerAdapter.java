/*
 * Pager adapter that shows a list of views, mapping page positions onto it by remainder and
 * forcing pages to be rebuilt whenever the data changes.
 */
package cn.cyrenia.ckj10155661.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

final class ImagePagerAdapter extends PagerAdapter {
	private int count = 0;
	private ArrayList<View> views = null;

	public ImagePagerAdapter(GalleryActivity paramGalleryActivity, ArrayList paramArrayList) {
		this.views = paramArrayList;
		// A null list is treated as zero pages.
		this.count = (this.views == null ? 0 : this.views.size());
	}

	public final void setViews(ArrayList<View> paramArrayList) {
		this.views = paramArrayList;
		this.count = (this.views == null ? 0 : this.views.size());
	}

	/**
	 * Positions are reduced modulo count: with three views, position 4 maps to view 1.
	 */
	@Override
	public final void destroyItem(View paramView, int paramInt, Object paramObject) {
		((ViewPagerFixed) paramView).removeView(this.views.get(paramInt % this.count));
	}

	@Override
	public final void finishUpdate(View paramView) {
	}

	@Override
	public final int getCount() {
		return this.count;
	}

	@Override
	public final int getItemPosition(Object paramObject) {
		// -2 is POSITION_NONE, so every page is recreated after notifyDataSetChanged, which lets
		// setViews take effect.
		return -2;
	}

	@Override
	public final Object instantiateItem(View paramView, int paramInt) {
		// Any exception from addView is swallowed, and the view is returned either way.
		try {
			((ViewPagerFixed) paramView).addView(this.views.get(paramInt % this.count), 0);
		} catch (Exception e) {
		}
		return this.views.get(paramInt % this.count);
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
