package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.text.TextUtils;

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
        if (this.activity.canComment) {
            this.activity.offset = 0;
            this.activity.lastId = this.activity.wallData.getUserId();
        } else {
            this.activity.offset = 1;
        }
        return Api.sendComment(this.activity.currentUser.getUserId(), this.activity.commentText, this.activity.lastId, this.activity.wallData.getUniqueKey(), this.activity.offset);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        if (!TextUtils.isEmpty(str)) {
            ProfileInfo profileInfo = new ProfileInfo();
            profileInfo.setNickname(this.activity.currentUser.getJob());
            profileInfo.setAvatar(this.activity.currentUser.getAvatar());
            profileInfo.setContent(this.activity.commentText);
            profileInfo.setAuthorName(this.activity.currentUser.getRealName());
            profileInfo.setTime(AppUtils.getCurrentTime());
            profileInfo.setCommentId(str);
            profileInfo.setUserId(this.activity.currentUser.getUserId());
            if (this.activity.offset == 0) {
                profileInfo.setTargetId("-1");
            } else {
                profileInfo.setTargetName(this.activity.pendingText);
                profileInfo.setTargetId(this.activity.lastId);
            }
            this.activity.comments.add(profileInfo);
            this.activity.commentAdapter.notifyDataSetChanged();
            this.activity.commentCountView.setText(String.valueOf(this.activity.comments.size()));
        }
        this.activity.commentInput.setText("");
        this.activity.commentInput.setHint("");
        this.activity.loadingBar.setVisibility(8);
    }
}
