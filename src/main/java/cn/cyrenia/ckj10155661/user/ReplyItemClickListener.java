/*
 * Picks a reply target when a comment row is tapped. Tapping your own comment returns to a
 * top-level comment with an empty hint. Tapping someone else's sets the reply hint, name and id.
 * In both cases the comment input is then focused.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.ProfileInfo;

final class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final UserNewDetailActivity activity;
    ReplyItemClickListener(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        System.out.println("position=" + position + ",size=" + this.activity.comments.size());
        // After this decrement, only taps at position 2 or higher pass the check below, and the
        // index used is the original position minus 2. For example, a tap at 2 selects
        // comments.get(0).
        position--;
        if (position > 0) {
            ProfileInfo profileInfo = this.activity.comments.get(position - 1);
            String userId = this.activity.userInfo.getUserId();
            String commentUserId = profileInfo.getUserId();
            if (userId.equals(commentUserId)) {
                // replyUserId and replyUserName are left as they were. The send task overwrites
                // replyUserId with the post owner's id for top-level comments.
                this.activity.topLevelComment = true;
                this.activity.commentInput.setHint("");
            } else {
                this.activity.topLevelComment = false;
                this.activity.commentInput.setHint("回复" + profileInfo.getName() + ":");
                this.activity.replyUserName = profileInfo.getName();
                this.activity.replyUserId = commentUserId;
            }
            this.activity.focusCommentInput();
        }
    }
}
