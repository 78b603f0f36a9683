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

    /**
     * Position indexes comments directly, with no header offset, unlike the comment detail screen.
     */
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ProfileInfo profileInfo = this.activity.comments.get(position);
        if (this.activity.currentUser.getUserId().equals(profileInfo.getUserId())) {
            // Tapping one's own comment leaves replyUserName and replyUserId as they were; a
            // top-level send then points replyUserId at the post author.
            this.activity.topLevelComment = true;
            this.activity.commentInput.setHint("");
        } else {
            this.activity.topLevelComment = false;
            this.activity.commentInput.setHint("回复" + profileInfo.getName() + ":");
            this.activity.replyUserName = profileInfo.getName();
            this.activity.replyUserId = profileInfo.getUserId();
        }
    }
}
