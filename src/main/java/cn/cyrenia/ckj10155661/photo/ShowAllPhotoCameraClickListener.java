/*
 * Disables the OK button, retargets the photo list's shared intent to PhotoActivity, starts it and
 * closes the list.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;

final class ShowAllPhotoCameraClickListener implements View.OnClickListener
{
    final ShowAllPhoto activity;
    ShowAllPhotoCameraClickListener(ShowAllPhoto activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.okButton.setClickable(false);
        activity.intent.setClass(activity.context, PhotoActivity.class);
        activity.startActivity(activity.intent);
        activity.finish();
    }
}
