/*
 * Deletes one comment through Api.deleteComment on a background thread, then on the main thread
 * closes the given dialog. Only when deletion succeeds does it hand the removed comment to the
 * adapter's listener.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.app.Dialog;
import android.os.AsyncTask;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.ProfileInfo;

final class CommentDeleteTask extends AsyncTask<Void, Void, Boolean> {

    final CommentAdapter adapter;
    private ProfileInfo comment;

    private Dialog dialog;

    private String commentId;

    public CommentDeleteTask(CommentAdapter adapter,ProfileInfo comment, Dialog dialog,
                             String commentId) {
        super();
        this.adapter = adapter;
        this.comment = comment;
        this.dialog = dialog;
        this.commentId = commentId;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return Api.deleteComment(commentId);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The dialog is dismissed in both branches, so the prompt always closes once the request
        // finishes.
        if (result) {
            dialog.dismiss();
            // The listener is optional; with none set, a successful delete shows no change beyond
            // the dialog closing.
            if (adapter.listener != null)
                adapter.listener.onComment(comment);
        } else {
            dialog.dismiss();
            // 删除评论失败，，错误。。
        }
    }

}
