/*
 * Callback that gets a loaded bitmap, its target view and extra values such as the source URL.
 */
package cn.cyrenia.ckj10155661.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback 
{
    void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
}
