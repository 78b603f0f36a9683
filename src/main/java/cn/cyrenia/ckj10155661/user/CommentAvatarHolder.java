package cn.cyrenia.ckj10155661.user;

import android.widget.ImageView;

/**
 * ViewHolder
 */
public final class CommentAvatarHolder {
    /**
     * Holds the avatar view so list rows can reuse it without looking it up again.
     */
    public ImageView avatar;
    final CommentUserNewDetailActivity activity;

    public CommentAvatarHolder(CommentUserNewDetailActivity activity) {
        this.activity = activity;
    }
}
