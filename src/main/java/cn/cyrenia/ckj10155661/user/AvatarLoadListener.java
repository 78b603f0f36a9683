/*
 * Tracks the avatar load for the profile edit screen. When loading starts it shows the activity's
 * loading bar. Once the image is loaded it starts a background upload, and that upload hides the
 * bar when it ends. If loading fails it prints the failure type and hides the bar itself.
 */
package cn.cyrenia.ckj10155661.user;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AvatarLoadListener extends SimpleImageLoadingListener {
    final UserDetailInfoActivity activity;
    AvatarLoadListener(UserDetailInfoActivity userDetailInfoActivity) {
        super();
        this.activity = userDetailInfoActivity;
    }

    @Override
    public final void onLoadingStarted(String str, View view) {
        super.onLoadingStarted(str, view);
        // The bar stays up until the upload task or the failure callback hides
        // it.
        this.activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        super.onLoadingComplete(str, view, bitmap);
        // Each completed load starts a fresh upload. The upload sends the activity's cropBitmap
        // field, not the bitmap passed to this callback.
        new AvatarUploadTask(this).execute();
    }

    @Override
    public final void onLoadingFailed(String str, View view, FailReason reason) {
        super.onLoadingFailed(str, view, reason);
        // Only the failure type is printed; the cause is not logged.
        System.out.println(reason.getType().toString());
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
