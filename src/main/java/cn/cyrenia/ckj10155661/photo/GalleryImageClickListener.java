/*
 * On click, retargets the gallery's shared intent to ImageFile and starts it, so any extras
 * already on that intent carry over.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;

final class GalleryImageClickListener implements View.OnClickListener
{
    final GalleryActivity activity;
    GalleryImageClickListener(GalleryActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.intent.setClass(activity, ImageFile.class);
        activity.startActivity(activity.intent);
    }
}
