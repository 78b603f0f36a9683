/*
 * Closes the CommentAdapter's shared dialog when clicked.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.view.View;

//关闭弹出框监听
final class CommentDismissClickListener implements View.OnClickListener {
    final CommentAdapter adapter;

    CommentDismissClickListener(CommentAdapter commentadapter) {
        adapter = commentadapter;
    }

    @Override
    public final void onClick(View v) {
        // adapter.dialog is read at click time, so it is whichever dialog the adapter holds then.
        adapter.dialog.dismiss();
    }
}
