/*
 * ViewPager whose touch handling catches any IllegalArgumentException from the base class, prints
 * it and reports the event as not handled.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 重写滑动事件，忽略触摸处理中抛出的IllegalArgumentException
 */
public class ViewPagerFixed extends ViewPager
{

	public ViewPagerFixed(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ViewPagerFixed(Context context)
	{
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Stays false if the base call throws, so the pager does not take the gesture from its
		// children.
		boolean result=false;
		try
		{
			result=super.onInterceptTouchEvent(event);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		return result;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		} catch(IllegalArgumentException ex){
			ex.printStackTrace();
		}

		return false;
	}
}
