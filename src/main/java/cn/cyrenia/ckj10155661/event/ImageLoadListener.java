package cn.cyrenia.ckj10155661.event;

import android.graphics.Bitmap;
import android.view.View;

final class ImageLoadListener implements com.a.a.b.f.a {
    final AddEventActivity activity;
    private final String imageUrl;

    ImageLoadListener(AddEventActivity activity, String imageUrl) {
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

    /**
     * Unlike UploadImageListener, success here does not hide the progress bar.
     */
    @Override
    public void a(String s, View view, Bitmap bitmap) {
        activity.iconView.setImageBitmap(bitmap);
        AddEventActivity.setImageUrl(activity, this.imageUrl);
    }
}
