/*
 * Click handler that asks the adapter to build and show its dialog for the row whose position was
 * captured when the listener was made.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.view.View;

final class CommentDialogClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;

    CommentDialogClickListener(CommentAdapter commentadapter, int position) {
        adapter = commentadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.createAndShowDialog(adapter.context, position);
    }
}
