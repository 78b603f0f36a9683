package cn.cyrenia.ckj10155661.user;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.ProfileInfo;

/**
 * Tapping another user's comment in UserDetailActivity makes the next comment a reply to it.
 */
final class CommentClickListener implements AdapterView.OnItemClickListener {
    final UserDetailActivity activity;
    CommentClickListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ProfileInfo profileInfo = (ProfileInfo) this.activity.comments.get(i);
        if (this.activity.currentUser.getUserId().equals(profileInfo.getUserId())) {
            this.activity.canComment = true;
            this.activity.commentInput.setHint("");
        } else {
            this.activity.canComment = false;
            this.activity.commentInput.setHint("回复" + profileInfo.getName() + ":");
            this.activity.pendingText = profileInfo.getName();
            this.activity.lastId = profileInfo.getUserId();
        }
    }
}
