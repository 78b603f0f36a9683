package cn.cyrenia.ckj10155661.photo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Thumbnails for the album grids, kept in memory and loaded on a BitmapLoadThread.
 */
public class BitmapCache {
	final String TAG = getClass().getSimpleName();
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * SoftReferences let the GC free bitmaps when memory runs low. A cleared entry counts as a
	 * miss and is loaded again.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	void put(String key, Bitmap bmp) {
		imageCache.put(key, new SoftReference<Bitmap>(bmp));
	}

	/**
	 * Shows the thumbnail, or the photo itself scaled down when it has none; callback gets the
	 * bitmap with sourcePath as params[0].
	 */
	public void displayBmp(ImageView iv, String thumbPath, String sourcePath, ImageCallback callback) {
		// The thumbnail path is the key when it is non-empty; otherwise the photo's own path is.
		final String key = !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
		SoftReference<Bitmap> reference = imageCache.get(key);
		Bitmap bmp = reference != null ? reference.get() : null;
		if (bmp != null) {
			iv.setImageBitmap(bmp);
			return;
		}
		// Blanks the view so a recycled cell does not show the previous image while loading.
		iv.setImageBitmap(null);
		// Every miss starts its own thread; the flag tells it whether a thumbnail exists.
		new BitmapLoadThread(this, !TextUtils.isEmpty(thumbPath), thumbPath, sourcePath, key, callback, iv).start();
	}

	static Bitmap decodeBitmap(String path) throws IOException {
		return PhotoStore.decodeSampledBitmap(path);
	}
}
