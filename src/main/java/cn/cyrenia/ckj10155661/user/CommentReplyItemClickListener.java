/*
 * Turns a tap on a comment row into reply setup for the comment input. Tapping another user's
 * comment targets a reply to that author, and tapping one's own comment switches back to a
 * top-level comment. Either way the input is shown afterwards.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.ProfileInfo;

final class CommentReplyItemClickListener implements AdapterView.OnItemClickListener {
    final CommentUserNewDetailActivity activity;

    CommentReplyItemClickListener(CommentUserNewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        System.out.println("position=" + position + ",size=" + activity.comments.size());
        // Only positions 2 and up are handled, mapped to comments index position - 2, so position
        // 2 selects the first comment and taps on positions 0 and 1 do nothing.
        if ((position - 1) > 0) {
            ProfileInfo info = activity.comments.get(position - 2);
            String loginUserId = activity.loginUser.getUserId();
            String authorId = info.getUserId();
            // loginUserId must be non-null here, or equals throws.
            if (!loginUserId.equals(authorId)) {
                activity.topLevelComment = false;
                String text = "回复" + info.getNickname() + ":";
                activity.commentInput.setHint(text);
                activity.replyUserName = info.getNickname();
                // The author id is kept in replyUserId as the reply target.
                activity.replyUserId = authorId;
            } else {
                activity.topLevelComment = true;
                activity.commentInput.setHint("");
            }
            activity.showCommentInput();
        }
    }
}
