/*
 * Background thread that decodes one bitmap, caches it under its key and posts a display task to
 * the cache's handler. In file mode it decodes the path first and falls back to
 * BitmapCache.decodeBitmap on the URL; otherwise it uses only the URL. Exceptions are swallowed
 * and leave the bitmap null, which the placeholder then replaces.
 */
package cn.cyrenia.ckj10155661.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

final class BitmapLoadThread extends Thread {
    final BitmapCache cache;
    private final boolean fromFile;
    private final String path, url, key;
    private final ImageCallback callback;
    private final ImageView view;
    /**
     * Written on this thread and read by BitmapDisplayTask on the handler's thread.
     */
    Bitmap bitmap;

    BitmapLoadThread(BitmapCache cache, boolean fromFile, String path, String url, String key,
                     ImageCallback callback, ImageView view) {
        this.cache = cache;
        this.fromFile = fromFile;
        this.path = path;
        this.url = url;
        this.key = key;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            if (fromFile) {
                // A null decode, such as for a missing file, falls through to the URL.
                if ((bitmap = BitmapFactory.decodeFile(path)) == null) {
                    bitmap = BitmapCache.decodeBitmap(url);
                }
            } else {
                bitmap = BitmapCache.decodeBitmap(url);
            }
        } catch (final Exception ignored) {
        }

        // Failures get the placeholder, which is not cached, so the image loads again on the next
        // display.
        if (bitmap == null) {
            bitmap = PhotoActivity.noPictureBitmap;
        }

        // The bitmap is null here only if the placeholder is itself null; then nothing is cached
        // or posted.
        if (bitmap != null) {
            Log.e(cache.TAG, "-------thumb------" + bitmap);
            if (bitmap != PhotoActivity.noPictureBitmap)
                cache.put(key, bitmap);
            if (callback != null) {
                // Posting hands the view update to the handler's thread instead of running the
                // callback here.
                cache.handler.post(new BitmapDisplayTask(this, callback, view, url));
            }
        }
    }
}
