package cn.cyrenia.ckj10155661.user;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.ProfileInfo;

/**
 * Tapping a comment row picks whether the next comment is top-level or a reply.
 */
final class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final UserNewDetailActivity activity;
    ReplyItemClickListener(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        System.out.println("position=" + i + ",size=" + this.activity.comments.size());
        // The position is first decreased, and then decreased again for the lookup, e.g. row 3
        // uses comment 1.
        i--;
        // After the decrease, rows 0 and 1 are ignored.
        if (i > 0) {
            ProfileInfo profileInfo = (ProfileInfo) this.activity.comments.get(i - 1);
            String userId = this.activity.userInfo.getUserId();
            String commentUserId = profileInfo.getUserId();
            // Tapping your own comment makes a top-level comment; otherwise the reply name and
            // target id are stored.
            if (userId.equals(commentUserId)) {
                this.activity.canLike = true;
                this.activity.commentInput.setHint("");
            } else {
                this.activity.canLike = false;
                this.activity.commentInput.setHint("回复" + profileInfo.getName() + ":");
                this.activity.pendingText = profileInfo.getName();
                this.activity.draftText = commentUserId;
            }
            this.activity.focusCommentInput();
        }
    }
}
