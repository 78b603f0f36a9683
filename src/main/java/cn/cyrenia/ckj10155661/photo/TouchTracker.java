package cn.cyrenia.ckj10155661.photo;

import android.view.MotionEvent;

/**
 * Implements basic touch tracking functionality. Calls callback interfaces while being dragged/tracked.
 */
public abstract class TouchTracker {
    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract boolean isTracking();

    /**
     * Receives drag, fling and zoom callbacks; it must be set before the first touch event.
     */
    GestureListener gestureListener;
}
