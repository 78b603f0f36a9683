/*
 * Forwards the factor and focus point of each scale step to the handler's gestureListener.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleGestureHandler handler;
    ScaleListener(ScaleGestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector detector) {
        // gestureListener must be set before touches arrive, as it is used here without a null
        // check.
        handler.gestureListener.onZoom(detector.getScaleFactor(), detector.getFocusX(),
                detector.getFocusY());
        // Returning true marks the step consumed, so the next factor is measured from this one.
        return true;
    }

    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector detector) {
        // Returning true lets the detector begin the gesture and send onScale.
        return true;
    }

    @Override
    public final void onScaleEnd(final ScaleGestureDetector detector) {
    }
}
