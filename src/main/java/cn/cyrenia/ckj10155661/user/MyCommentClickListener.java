/*
 * Requests the current page of the user's message list, ten per page, with an empty last id, and
 * passes the activity itself as the callback.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;

import cn.cyrenia.ckj10155661.api.Api;

final class MyCommentClickListener implements View.OnClickListener {
    final MyCommentActivity activity;

    MyCommentClickListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Api.getMessageList(activity.userId, activity.page, "", "10", activity);
    }
}
