package cn.cyrenia.ckj10155661.user;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Loader callbacks for the background image; they behave the same as ImageBitmapLoadListener.
 */
final class BgImageLoadListener implements com.a.a.b.f.a {
    final UserDetailInfoActivity activity;
    private final String imageUrl;

    BgImageLoadListener(UserDetailInfoActivity userDetailInfoActivity, String str) {
        this.activity = userDetailInfoActivity;
        this.imageUrl = str;
    }

    @Override
    public final void a(String str, View view) {
        // The bar shown here is hidden by the failure callback or by later handling.
        this.activity.loadingBar.setVisibility(0);
    }

    @Override
    public final void a(String str, View view, Bitmap bitmap) {
        this.activity.bgImageView.setImageBitmap(bitmap);
        // The URL captured at construction is passed on, not the URI given to this callback.
        UserDetailInfoActivity.handleBackgroundImage(this.activity, this.imageUrl);
    }

    @Override
    public final void a(String str, View view, com.a.a.b.a.b reason) {
        this.activity.loadingBar.setVisibility(8);
    }
}
