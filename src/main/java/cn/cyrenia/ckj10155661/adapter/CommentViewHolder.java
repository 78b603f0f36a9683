package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one comment row, including the delete text, for CommentAdapter.
 */
final class CommentViewHolder {
    ImageView avatar;

    TextView nameText;

    TextView contentText;

    TextView timeText;

    TextView deleteText;
    final CommentAdapter adapter;

    CommentViewHolder(CommentAdapter commentadapter) {
        adapter = commentadapter;
    }
}
