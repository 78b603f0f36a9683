package cn.cyrenia.ckj10155661.photo;

import android.content.Context;
import android.widget.Scroller;

/**
 * Wraps basic calls to Scroller so it can be used instead of the OverScroller.
 */
final class ScrollerWrapper extends ScrollerBase {

    private Scroller scroller;

    public ScrollerWrapper(final Context context) {
        scroller = new Scroller(context);
    }

    /**
     * @see android.widget.Scroller#fling(int, int, int, int, int, int, int, int)
     */
    @Override
    public final void fling(final int startX, final int startY, final int velocityX, final int velocityY,
                            final int minX, final int maxX, final int minY, final int maxY) {
        // Scroller has no overscroll range, so the eight arguments pass straight through and the
        // fling stops at the bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    /**
     * @see android.widget.Scroller#computeScrollOffset()
     */
    @Override
    public final boolean isScrolling() {
        // computeScrollOffset also moves the position read by getCurrX and getCurrY, and returns
        // false once the fling has ended.
        return scroller.computeScrollOffset();
    }

    /**
     * @see android.widget.Scroller#forceFinished(boolean)
     */
    @Override
    public final void stopScroll() {
        // True marks the scroll finished and leaves the current position where it stopped.
        scroller.forceFinished(true);
    }

    /**
     * @see android.widget.Scroller#getCurrX()
     */
    @Override
    public final int getCurrX() {
        return scroller.getCurrX();
    }

    /**
     * @see android.widget.Scroller#getCurrY()
     */
    @Override
    public final int getCurrY() {
        return scroller.getCurrY();
    }
}
