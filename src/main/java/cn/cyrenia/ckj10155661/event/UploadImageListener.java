/*
 * Links a Universal Image Loader request to AddEventActivity so the picked image is previewed and
 * then uploaded. Each instance carries the file path that will be uploaded.
 */
package cn.cyrenia.ckj10155661.event;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image-load callbacks for AddEventActivity. Start shows the progress bar and failure hides it.
 * Success hides it, shows the bitmap and uploads the image.
 */
final class UploadImageListener implements ImageLoadingListener {
    final AddEventActivity activity;
    private final String imagePath;

    UploadImageListener(AddEventActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The bar is hidden before the upload starts. The upload uses the path from the
        // constructor, not the URI string passed in as s.
        activity.progressBar.setVisibility(View.GONE);
        activity.iconView.setImageBitmap(bitmap);
        AddEventActivity.upload(activity, this.imagePath);
    }

    /**
     * Cancellation is handled like failure: no preview and no upload.
     */
    @Override
    public void onLoadingCancelled(String s, View view) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
