/*
 * Plain holder that pairs a public ImageView with the detail activity that created it.
 */
package cn.cyrenia.ckj10155661.user;

import android.widget.ImageView;

public final class ImageHolder {
    public ImageView imageView;
    final UserNewDetailActivity activity;
    public ImageHolder(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }
}
