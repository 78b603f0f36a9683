package cn.cyrenia.ckj10155661.photo;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Supports multi-finger touch detection. Pointer index and coordinates will always point to the
 * first finger to touch.
 */
class MultiTouchGestureDetector extends TouchGestureDetector {

    public MultiTouchGestureDetector(final Context context) {
        super(context);
    }

    /**
     * -1 means no pointer is tracked. pointerIndex is refreshed on every event because indexes
     * shift as fingers lift.
     */
    private int pointerIndex = 0, activePointerId = -1;

    /**
     * Generically handles multi-finger touch events, matching the pointerIndex to the first finger
     * that touched. When the tracked finger is lifted while another stays on the screen, tracking
     * moves to the remaining finger.
     *
     * @see cn.cyrenia.ckj10155661.photo.TouchGestureDetector#onTouchEvent(MotionEvent)
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // At down only one finger is present, at index 0.
                activePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The index of the lifted pointer is packed into the action bits.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // Moves to the other of the first two pointers and resets the anchor, so the
                    // next move does not jump by the distance between fingers.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }

        // With no tracked pointer, id 0 is looked up. findPointerIndex gives -1 for an absent id,
        // and getX and getY then fall back.
        pointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

        // Runs after the tracking update, so the base class reads the new pointer's coordinates.
        return super.onTouchEvent(event);
    }

    /**
     * Overrides TouchGestureDetector's getX and uses tracked pointerIndex to determine X coordinate
     *
     * @see TouchGestureDetector#getX(MotionEvent)
     */
    @Override
    final float getX(final MotionEvent event) {
        // Falls back to the event's default pointer if the tracked index is invalid
        try {
            return event.getX(pointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    /**
     * Overrides TouchGestureDetector's getY and uses tracked pointerIndex to determine Y coordinate
     *
     * @see TouchGestureDetector#getY(MotionEvent)
     */
    @Override
    final float getY(final MotionEvent event) {
        // Falls back to the event's default pointer if the tracked index is invalid
        try {
            return event.getY(pointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }
}
