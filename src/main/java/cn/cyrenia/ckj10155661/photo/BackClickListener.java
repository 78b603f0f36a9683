/*
 * On click, retargets the album activity's shared intent to ImageFile and starts it, so any extras
 * already on the intent carry over.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    final AlbumActivity activity;

    BackClickListener(AlbumActivity activity)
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
