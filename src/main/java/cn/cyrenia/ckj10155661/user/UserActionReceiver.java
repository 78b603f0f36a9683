/*
 * Broadcast receiver that routes three detail actions, like, unlike and comment, to the matching
 * static handlers on OtherUserDetailActivity along with the intent. Any other action is ignored.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserActionReceiver extends BroadcastReceiver {
    final OtherUserDetailActivity activity;

    UserActionReceiver(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Putting the constant first keeps a null action from throwing; it just matches nothing.
        if ("action_detail_like".equals(action)) {
            OtherUserDetailActivity.onLiked(activity, intent);
        } else if ("action_detail_unlike".equals(action)) {
            OtherUserDetailActivity.onUnliked(activity, intent);
        } else if ("action_detail_comment".equals(action)) {
            OtherUserDetailActivity.onCommented(activity, intent);
        }
    }
}
