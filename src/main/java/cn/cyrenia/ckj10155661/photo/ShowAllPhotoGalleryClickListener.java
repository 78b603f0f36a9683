/*
 * Opens GalleryActivity with the position extra "2" when photos are selected (the album preview
 * sends "1"); with an empty selection the click is ignored.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;

final class ShowAllPhotoGalleryClickListener implements View.OnClickListener
{
    final ShowAllPhoto activity;
    ShowAllPhotoGalleryClickListener(ShowAllPhoto activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        if (PhotoStore.selectedImages.size() > 0)
        {
            activity.intent.putExtra("position", "2");
            activity.intent.setClass(activity, GalleryActivity.class);
            activity.startActivity(activity.intent);
        }
    }
}
