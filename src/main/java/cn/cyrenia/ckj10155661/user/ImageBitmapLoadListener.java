package cn.cyrenia.ckj10155661.user;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Loader callbacks that show the loaded image as the background and pass its URL on.
 */
final class ImageBitmapLoadListener implements com.a.a.b.f.a {
    final UserDetailInfoActivity activity;
    private final String imageUrl;

    ImageBitmapLoadListener(UserDetailInfoActivity userDetailInfoActivity, String str) {
        this.activity = userDetailInfoActivity;
        this.imageUrl = str;
    }

    @Override
    public final void a(String str, View view) {
        // Progress is shown at start; completion hands off without hiding it.
        this.activity.loadingBar.setVisibility(0);
    }

    @Override
    public final void a(String str, View view, Bitmap bitmap) {
        this.activity.bgImageView.setImageBitmap(bitmap);
        // Display comes before the hand-off, so the picture is visible before further handling.
        UserDetailInfoActivity.handleBackgroundImage(this.activity, this.imageUrl);
    }

    @Override
    public final void a(String str, View view, com.a.a.b.a.b reason) {
        // Failure only hides progress; the previous background stays.
        this.activity.loadingBar.setVisibility(8);
    }
}
