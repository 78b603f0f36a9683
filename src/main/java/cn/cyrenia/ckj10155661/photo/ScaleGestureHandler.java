/*
 * Adds pinch-zoom to the multi-touch detector. Each event goes first to a ScaleGestureDetector,
 * whose ScaleListener reports zoom steps to gestureListener, and then to the parent for drag and
 * fling. isTracking is true while a scale is in progress.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class ScaleGestureHandler extends MultiTouchGestureDetector {
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);
    private final ScaleGestureDetector scaleDetector;

    public ScaleGestureHandler(final Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public final boolean isTracking() {
        return scaleDetector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
