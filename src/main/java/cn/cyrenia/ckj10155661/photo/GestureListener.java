package cn.cyrenia.ckj10155661.photo;

/**
 * Implements base callbacks for subclasses of TouchTracker
 */
public interface GestureListener {
    void onDrag(final float dx, final float dy);

    /**
     * As sent by TouchGestureDetector, velocities are negated and in pixels per second.
     */
    void onFling(final float startX, final float startY, final float velocityX, final float velocityY);

    void onZoom(final float scaleFactor, final float focusX, final float focusY);
}
