/*
 * Finishes the album activity with result code 2 and leaves the shared selection as it is.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;

final class OkClickListener implements View.OnClickListener
{
    final AlbumActivity activity;
    OkClickListener(AlbumActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.setResult(2);
        activity.finish();
    }
}
