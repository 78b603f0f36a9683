package cn.cyrenia.ckj10155661.photo;

import android.content.Context;
import android.widget.OverScroller;

/**
 * Wraps basic calls to OverScroller so it can be used instead of the normal Scroller.
 */
final class OverScrollerWrapper extends ScrollerBase {
    private OverScroller scroller;

    public OverScrollerWrapper(final Context context) {
        scroller = new OverScroller(context);
    }

    /**
     * @see android.widget.OverScroller#fling(int, int, int, int, int, int, int, int)
     */
    @Override
    public final void fling(final int startX, final int startY, final int velocityX, final int velocityY,
                            final int minX, final int maxX, final int minY, final int maxY) {
        // The two trailing zeros are the overscroll distances, so the fling stops at the min and
        // max bounds, the same as the plain Scroller.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
    }

    /**
     * @see android.widget.OverScroller#computeScrollOffset()
     */
    @Override
    public final boolean isScrolling() {
        // computeScrollOffset also moves the position read by getCurrX and getCurrY, and returns
        // false once the fling has ended.
        return scroller.computeScrollOffset();
    }

    /**
     * @see android.widget.OverScroller#forceFinished(boolean)
     */
    @Override
    public final void stopScroll() {
        // True marks the scroll finished and leaves the current position where it stopped.
        scroller.forceFinished(true);
    }

    /**
     * @see android.widget.OverScroller#getCurrX()
     */
    @Override
    public final int getCurrX() {
        return scroller.getCurrX();
    }

    /**
     * @see android.widget.OverScroller#getCurrY()
     */
    @Override
    public final int getCurrY() {
        return scroller.getCurrY();
    }
}
