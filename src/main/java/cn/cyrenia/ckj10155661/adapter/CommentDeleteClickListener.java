/*
 * Click handler that deletes the comment at a fixed row position by passing its id, the adapter's
 * dialog and the comment itself to adapter.delete.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.view.View;

final class CommentDeleteClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;

    CommentDeleteClickListener(CommentAdapter commentadapter, int position) {
        adapter = commentadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The position indexes adapter.commentDatas when clicked, not when bound, so it uses
        // whatever entry the list holds at that index then.
        adapter.delete(adapter.commentDatas.get(position).getCommentId(), adapter.dialog,
                adapter.commentDatas.get(position));
    }
}
