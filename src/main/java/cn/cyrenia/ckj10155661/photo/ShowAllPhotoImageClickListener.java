/*
 * Starts ImageFile from the photo list using the intent given at construction; that same intent
 * object is retargeted on each click and keeps its extras.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Intent;
import android.view.View;

final class ShowAllPhotoImageClickListener implements View.OnClickListener {
    final ShowAllPhoto photo;
    Intent intent;

    public ShowAllPhotoImageClickListener(ShowAllPhoto photo, Intent intent) {
        this.photo = photo;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        intent.setClass(photo, ImageFile.class);
        photo.startActivity(intent);
    }
}
