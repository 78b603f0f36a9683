/*
 * Serves a fixed list of ready-made Views as ViewPager pages. instantiateItem adds the page view
 * to the container and returns that same view as the page key, which is why isViewFromObject
 * compares by identity, and destroyItem removes the view again.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter{
    private List<View> views;

    public MyPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager)container).addView(views.get(position), 0);
        // The returned key is the view itself, and the pager passes this same object back to
        // destroyItem and isViewFromObject.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

}
