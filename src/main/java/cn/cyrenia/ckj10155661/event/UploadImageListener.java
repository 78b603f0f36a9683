package cn.cyrenia.ckj10155661.event;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Image-load callbacks for AddEventActivity. Start shows the progress bar and failure hides it.
 * Success hides it, shows the bitmap and records the URL.
 */
final class UploadImageListener implements com.a.a.b.f.a {
    final AddEventActivity activity;
    private final String imageUrl;

    UploadImageListener(AddEventActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void a(String s, View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String s, View view, com.a.a.b.a.b failReason) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        activity.progressBar.setVisibility(View.GONE);
        activity.iconView.setImageBitmap(bitmap);
        AddEventActivity.setImageUrl(activity, this.imageUrl);
    }
}
