/*
 * Shows an image whose touches all go through a GestureDetector. A confirmed single tap runs
 * performClick, which calls the normal click handling and then the GalleryCloseCallback, and a
 * long press runs performLongClick.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 浏览大图的ImageView：单击交给GalleryCloseCallback，长按交给OnLongClickListener
 */
public class PhotoView extends ImageView
{
	private GalleryCloseCallback photoTapListener;
	private final GestureDetector gestureDetector;

	public PhotoView(Context context)
	{
		super(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Returning true on down is what makes the detector receive the rest of the
				// gesture; with false no tap or long press would be detected.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				// This fires only once a double tap is ruled out, so the close comes slightly
				// after the tap.
				return performClick();
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
				performLongClick();
			}
		});
	}

	public void setOnPhotoTapListener(GalleryCloseCallback listener)
	{
		photoTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean performClick()
	{
		super.performClick();
		if (photoTapListener != null)
			photoTapListener.onClose();
		// Reports the click as handled even when no tap listener is set.
		return true;
	}
}
