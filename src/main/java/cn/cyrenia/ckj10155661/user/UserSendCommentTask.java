/*
 * Sends the typed comment or reply for the current user in the background. When the server returns
 * a non-empty id, it appends a matching entry to the list, updates the count and scrolls to it.
 * The input is cleared whether the send succeeds or fails. commentType and replyUserId are written
 * in the background step and read again in onPostExecute.
 */
package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.ProfileInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class UserSendCommentTask extends AsyncTask<Object, Void, Object> {
    final UserNewDetailActivity activity;
    UserSendCommentTask(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        // A top-level comment is type 0 and targets the post owner; otherwise type 1 keeps
        // the reply target set earlier.
        if (this.activity.topLevelComment) {
            this.activity.commentType = 0;
            this.activity.replyUserId = this.activity.wallData.getUserId();
        } else {
            this.activity.commentType = 1;
        }
        // The user id is converted with String.valueOf, so a null id is sent as the text "null".
        return Api.sendComment(String.valueOf(this.activity.userInfo.getUserId()), this.activity.commentText, this.activity.replyUserId, this.activity.wallData.getUniqueKey(), this.activity.commentType);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String commentId = (String) obj;
        // An empty or null id counts as failure.
        if (!TextUtils.isEmpty(commentId)) {
            ProfileInfo profileInfo = new ProfileInfo();
            // The job value fills the nickname slot, and the real name becomes the author name.
            profileInfo.setNickname(this.activity.userInfo.getJob());
            profileInfo.setAvatar(this.activity.userInfo.getAvatar());
            profileInfo.setContent(this.activity.commentText);
            profileInfo.setAuthorName(this.activity.userInfo.getRealName());
            profileInfo.setTime(AppUtils.getCurrentTime());
            profileInfo.setCommentId(commentId);
            if (this.activity.commentType == 0) {
                profileInfo.setUserId(this.activity.userInfo.getUserId());
                // -1 means the entry replies to nobody.
                profileInfo.setTargetId("-1");
            } else {
                profileInfo.setTargetName(this.activity.replyUserName);
                profileInfo.setUserId(this.activity.userInfo.getUserId());
                // For replies the target id and name are those of the replied-to user.
                profileInfo.setTargetId(this.activity.replyUserId);
            }
            // The entry is added locally, so no reload from the server is needed.
            this.activity.comments.add(profileInfo);
            this.activity.commentAdapter.notifyDataSetChanged();
            // The count shown is the size of the local list.
            this.activity.commentCountView.setText(String.valueOf(this.activity.comments.size()));
            this.activity.commentInput.setText("");
            this.activity.commentInput.setHint("");
            if (this.activity.commentListView != null && this.activity.comments.size() > 0) {
                // Data rows come after the headers. For example, 1 header and 3 comments scroll to
                // position 1 + 3 - 1 = 3.
                this.activity.commentListView.setSelection(this.activity.commentListView.getHeaderViewsCount() + this.activity.comments.size() - 1);
            }
        } else {
            // A failed send also discards the typed text.
            this.activity.commentInput.setText("");
            this.activity.commentInput.setHint("");
        }
        // The bar is hidden on both paths.
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
