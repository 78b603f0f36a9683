/*
 * Empties the shared static selection and closes the album activity, so a cancel discards every
 * pick.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    final AlbumActivity activity;
    CancelClickListener(AlbumActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        PhotoStore.selectedImages.clear();
        activity.finish();
    }
}
