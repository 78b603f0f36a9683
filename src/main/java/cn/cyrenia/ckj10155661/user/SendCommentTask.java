package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.ProfileInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

/**
 * Sends a comment or reply for UserDetailActivity and adds it to the list on success.
 */
final class SendCommentTask extends AsyncTask<Object, Void, Object> {
    final UserDetailActivity activity;
    SendCommentTask(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        // These fields are written on the worker thread and read again in onPostExecute, where
        // commentType decides which target is stored.
        if (this.activity.topLevelComment) {
            this.activity.commentType = 0;
            // A top-level comment targets the post's author.
            this.activity.replyUserId = this.activity.wallData.getUserId();
        } else {
            this.activity.commentType = 1;
        }
        return Api.sendComment(this.activity.currentUser.getUserId(), this.activity.commentText, this.activity.replyUserId, this.activity.wallData.getUniqueKey(), this.activity.commentType);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String commentId = (String) obj;
        // A null or empty id means the send failed, and the list is left as it was.
        if (!TextUtils.isEmpty(commentId)) {
            ProfileInfo profileInfo = new ProfileInfo();
            // getJob() holds the nickname, the same field that sign-up fills.
            profileInfo.setNickname(this.activity.currentUser.getJob());
            profileInfo.setAvatar(this.activity.currentUser.getAvatar());
            profileInfo.setContent(this.activity.commentText);
            profileInfo.setAuthorName(this.activity.currentUser.getRealName());
            profileInfo.setTime(AppUtils.getCurrentTime());
            profileInfo.setCommentId(commentId);
            profileInfo.setUserId(this.activity.currentUser.getUserId());
            if (this.activity.commentType == 0) {
                // "-1" marks a comment with no reply target.
                profileInfo.setTargetId("-1");
            } else {
                profileInfo.setTargetName(this.activity.replyUserName);
                profileInfo.setTargetId(this.activity.replyUserId);
            }
            this.activity.comments.add(profileInfo);
            this.activity.commentAdapter.notifyDataSetChanged();
            this.activity.commentCountView.setText(String.valueOf(this.activity.comments.size()));
        }
        // The input is cleared even when sending failed.
        this.activity.commentInput.setText("");
        this.activity.commentInput.setHint("");
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
