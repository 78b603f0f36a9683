package cn.cyrenia.ckj10155661.user;

import android.widget.ImageView;

/**
 * ViewHolder
 */
public final class GridImageHolder {
    /**
     * Holds the image view so grid cells can reuse it without looking it up again.
     */
    public ImageView imageView;
    final CommentUserNewDetailActivity activity;

    /**
     * imageView stays null until the caller assigns it.
     */
    public GridImageHolder(CommentUserNewDetailActivity activity) {
        this.activity = activity;
    }
}
