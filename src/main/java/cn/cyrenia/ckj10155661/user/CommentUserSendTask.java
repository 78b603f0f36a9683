/*
 * Posts a comment or a reply for the logged-in user in the background. Then, on the main thread,
 * it appends a locally built entry to the list, updates the count, clears the input and scrolls to
 * the new row. The background step writes commentType, and for top-level comments replyUserId,
 * onto the activity; the main-thread step reads them back. An empty or null id returned by the
 * server is treated as failure.
 */
package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.ProfileInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class CommentUserSendTask extends AsyncTask<Object, Void, Object> {
    final CommentUserNewDetailActivity activity;
    CommentUserSendTask(CommentUserNewDetailActivity commentUserNewDetailActivity) {
        this.activity = commentUserNewDetailActivity;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        // A top-level comment is type 0 and is addressed to the post owner. A reply is type 1 and
        // keeps the replyUserId chosen earlier.
        if (this.activity.topLevelComment) {
            this.activity.commentType = 0;
            this.activity.replyUserId = this.activity.wallData.getUserId();
        } else {
            this.activity.commentType = 1;
        }
        // The result is cast to String in onPostExecute, so it is expected to be the new comment's
        // id.
        return Api.sendComment(String.valueOf(this.activity.loginUser.getUserId()), this.activity.commentText, this.activity.replyUserId, this.activity.wallData.getUniqueKey(), this.activity.commentType);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String commentId = (String) obj;
        if (!TextUtils.isEmpty(commentId)) {
            ProfileInfo profileInfo = new ProfileInfo();
            // The nickname is filled from the user's job value, and the author name from the real
            // name.
            profileInfo.setNickname(this.activity.loginUser.getJob());
            profileInfo.setAvatar(this.activity.loginUser.getAvatar());
            profileInfo.setContent(this.activity.commentText);
            profileInfo.setTime(AppUtils.getCurrentTime());
            profileInfo.setAuthorName(this.activity.loginUser.getRealName());
            profileInfo.setCommentId(commentId);
            if (this.activity.commentType == 0) {
                profileInfo.setUserId(this.activity.loginUser.getUserId());
                // A target id of -1 marks an entry that replies to nobody.
                profileInfo.setTargetId("-1");
            } else {
                profileInfo.setTargetName(this.activity.replyUserName);
                profileInfo.setUserId(this.activity.loginUser.getUserId());
                profileInfo.setTargetId(this.activity.replyUserId);
            }
            // The entry is built locally, so the list is updated without reloading it from the
            // server.
            this.activity.comments.add(profileInfo);
            this.activity.commentAdapter.notifyDataSetChanged();
            this.activity.commentCountView.setText(String.valueOf(this.activity.comments.size()));
            this.activity.commentInput.setText("");
            this.activity.commentInput.setHint("");
            if (this.activity.commentListView != null && this.activity.comments.size() > 0) {
                // Header rows come before the data rows. For example, with 2 headers and 5
                // comments the last comment is at position 2 + 5 - 1 = 6.
                this.activity.commentListView.setSelection(this.activity.commentListView.getHeaderViewsCount() + this.activity.comments.size() - 1);
            }
        } else {
            // On failure the typed text is discarded as well.
            this.activity.commentInput.setText("");
            this.activity.commentInput.setHint("");
        }
        // The bar is hidden on both paths.
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
