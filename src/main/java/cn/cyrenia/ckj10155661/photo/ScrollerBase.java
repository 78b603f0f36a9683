package cn.cyrenia.ckj10155661.photo;

/**
 * Provides a base class for the OverScrollerWrapper and ScrollerWrapper. Since
 * OverScroller and normal Scroller do not share a common interface, they need
 * to be wrapped in this class so they can be used interchangeably.
 */
public abstract class ScrollerBase {
    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
                               int minX, int maxX, int minY, int maxY);

    /**
     * Implementations advance the animation here, so call once per frame before reading getCurrX
     * or getCurrY.
     */
    public abstract boolean isScrolling();

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract void stopScroll();
}
