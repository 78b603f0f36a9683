/*
 * Runnable posted to the cache's handler that passes the load thread's bitmap, the target view and
 * the URL to the callback.
 */
package cn.cyrenia.ckj10155661.photo;

import android.widget.ImageView;

final class BitmapDisplayTask implements Runnable
{
    final BitmapLoadThread loadThread;
    private final ImageCallback callback;
    private final ImageView view;
    private final String url;

    BitmapDisplayTask(BitmapLoadThread loadThread, ImageCallback callback, ImageView view, String url)
    {
        this.loadThread = loadThread;
        this.callback = callback;
        this.view = view;
        this.url = url;
    }

    @Override
    public final void run()
    {
        // The bitmap is read when this runs, so it sees the value the load thread stored before
        // posting.
        callback.onImageLoaded(view, loadThread.bitmap, url);
    }
}
