package cn.cyrenia.ckj10155661.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Thumbnails for the album grids, kept in memory and loaded on a BitmapLoadThread.
 */
public class BitmapCache {
	final String TAG = getClass().getSimpleName();
	final Handler handler = new Handler(Looper.getMainLooper());
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	void put(String key, Bitmap bmp) {
		if (!TextUtils.isEmpty(key) && bmp != null) {
			imageCache.put(key, new SoftReference<Bitmap>(bmp));
		}
	}

	/**
	 * Shows the thumbnail, or the photo itself scaled down when it has none; callback gets the
	 * bitmap with sourcePath as params[0].
	 */
	public void displayBmp(ImageView iv, String thumbPath, String sourcePath, ImageCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		final String key = !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
		SoftReference<Bitmap> reference = imageCache.get(key);
		Bitmap bmp = reference != null ? reference.get() : null;
		if (bmp != null) {
			if (callback != null) {
				callback.onImageLoaded(iv, bmp, sourcePath);
			}
			iv.setImageBitmap(bmp);
			return;
		}
		iv.setImageBitmap(null);
		new BitmapLoadThread(this, !TextUtils.isEmpty(thumbPath), thumbPath, sourcePath, key, callback, iv).start();
	}

	/**
	 * Decodes the file halved until both sides are at most 256 px.
	 */
	static Bitmap decodeBitmap(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int scale = 0;
		while (options.outWidth >> scale > 256 || options.outHeight >> scale > 256) {
			scale++;
		}
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2.0D, scale);
		options.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bmp;
	}
}
