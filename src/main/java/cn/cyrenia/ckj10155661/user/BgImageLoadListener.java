/*
 * Shows a loaded background image and then hands the stored path to the activity's static upload
 * starter. The loading bar is shown when loading starts and hidden on failure. A cancelled load
 * changes nothing, so the bar keeps whatever state it had.
 */
package cn.cyrenia.ckj10155661.user;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BgImageLoadListener implements ImageLoadingListener {
    final UserDetailInfoActivity activity;
    /**
     * This path is given at construction and passed to startImageUpload, rather than the URI that
     * the callbacks receive.
     */
    private final String imageUrl;

    BgImageLoadListener(UserDetailInfoActivity userDetailInfoActivity, String str) {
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
        // This callback leaves the loading bar visible.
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
