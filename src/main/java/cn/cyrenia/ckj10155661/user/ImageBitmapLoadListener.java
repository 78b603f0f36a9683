/*
 * Shows a loaded image in the activity's background view and then passes the stored path to the
 * activity's static upload starter. The loading bar appears when loading starts and is hidden only
 * on failure. A cancelled load is ignored.
 */
package cn.cyrenia.ckj10155661.user;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageBitmapLoadListener implements ImageLoadingListener {
    final UserDetailInfoActivity activity;
    /**
     * The path comes from the constructor. The upload uses it rather than the URI that the loader
     * reports.
     */
    private final String imageUrl;

    ImageBitmapLoadListener(UserDetailInfoActivity userDetailInfoActivity, String str) {
        this.activity = userDetailInfoActivity;
        this.imageUrl = str;
    }

    @Override
    public final void onLoadingStarted(String str, View view) {
        this.activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        this.activity.bgImageView.setImageBitmap(bitmap);
        // The bar is not hidden here; it stays visible after the image is shown.
        UserDetailInfoActivity.startImageUpload(this.activity, this.imageUrl);
    }

    @Override
    public final void onLoadingFailed(String str, View view, FailReason reason) {
        this.activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String str, View view) {
    }
}
