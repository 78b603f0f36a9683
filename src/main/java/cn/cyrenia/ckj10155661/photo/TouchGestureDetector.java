package cn.cyrenia.ckj10155661.photo;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Implements single finger only gesture detection. Multi-finger events are ignored.
 */
class TouchGestureDetector extends TouchTracker {

    /**
     * Both are scaled for screen density: slop in pixels, fling velocity in pixels per second.
     */
    final float touchSlop, minFlingVelocity;

    private VelocityTracker velocityTracker;
    private boolean dragging;
    float lastX, lastY;

    public TouchGestureDetector(final Context context) {
        final ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        touchSlop = config.getScaledTouchSlop();
    }

    /**
     * Basic method for singly touch event tracking
     *
     * @param event The MotionEvent containing the pointerIndex and other touch info.
     * @return True if an event was handled.
     * @see TouchTracker#onTouchEvent(MotionEvent)
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh tracker for each gesture; it is recycled on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);

                // Until dragging starts, lastX and lastY stay at the down point, so slop is
                // measured from there.
                lastX = getX(event);
                lastY = getY(event);
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = getX(event), y = getY(event);
                final float dx = x - lastX, dy = y - lastY;

                if (!dragging) {
                    // Once past slop, dragging stays true until the next down. The first onDrag
                    // carries the whole distance from the down point, slop included.
                    dragging = FloatMath.sqrt(dx * dx + dy * dy) >= touchSlop;
                }

                if (dragging) {
                    gestureListener.onDrag(dx, dy);

                    lastX = x;
                    lastY = y;
                    // The tracker is null after a cancel, and moves that follow it are not
                    // recorded.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            // Cancel drops the tracker without a fling; dragging stays set until the next down.
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP: {
                if (dragging && velocityTracker != null) {
                    lastX = getX(event);
                    lastY = getY(event);

                    velocityTracker.addMovement(event);
                    // 1000 gives pixels per second, the unit of minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                            .getYVelocity();

                    // A fling needs only one axis to reach the minimum. Velocities are negated, so
                    // they point opposite to the finger's motion.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        gestureListener.onFling(lastX, lastY, -vX, -vY);
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // Always consumes the event, so the later events of the gesture keep arriving.
        return true;
    }

    /**
     * Always returns false. Extend and implement tracking logic by overriding
     *
     * @see cn.cyrenia.ckj10155661.photo.ScaleGestureHandler#isTracking()
     */
    @Override
    public boolean isTracking() {
        return false;
    }

    /**
     * Returns the X value for singly touch MotionEvents
     *
     * @param event The MotionEvent to get the X value from
     * @return The X value
     */
    float getX(final MotionEvent event) {
        return event.getX();
    }

    /**
     * Returns the Y value for singly touch MotionEvents
     *
     * @param event The MotionEvent to get the Y value from
     * @return The Y value
     */
    float getY(final MotionEvent event) {
        return event.getY();
    }
}
