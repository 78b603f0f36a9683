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
        // Dispatches on the action name; actions not listed here are ignored.
        if ("action_detail_like".equals(action)) {
            activity.handleLike(intent);
        } else if ("action_detail_unlike".equals(action)) {
            activity.handleUnlike(intent);
        } else if ("action_detail_comment".equals(action)) {
            activity.handleComment(intent);
        }
    }
}
