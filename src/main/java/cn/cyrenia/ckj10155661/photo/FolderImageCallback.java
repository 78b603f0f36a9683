/*
 * Sets a loaded bitmap on a folder thumbnail only if the view's tag still equals the URL passed as
 * the first extra parameter; otherwise it logs under the adapter's tag.
 */
package cn.cyrenia.ckj10155661.photo;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

final class FolderImageCallback implements ImageCallback {
    final FolderAdapter adapter;

    FolderImageCallback(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(ImageView imageView, Bitmap bitmap,
                                    Object... params) {
        if (imageView != null && bitmap != null) {
            String url = (String) params[0];
            // A reused row may be retagged for another folder before loading ends, so this keeps a
            // late bitmap out of the wrong thumbnail.
            if (url != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(adapter.TAG, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.TAG, "callback, bmp null");
        }
    }
}
