/*
 * Opens GalleryActivity through the album's shared intent with the position extra "1" when at
 * least one photo is selected; with no selection the click does nothing.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;

/**
 * albumgrid预览事件
 */
final class PreviewClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    PreviewClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PhotoStore.selectedImages.size() > 0) {
            activity.intent.putExtra("position", "1");
            activity.intent.setClass(activity, GalleryActivity.class);
            activity.startActivity(activity.intent);
        }
    }
}
