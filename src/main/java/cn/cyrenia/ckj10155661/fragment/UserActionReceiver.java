/*
 * Maps broadcasts to UserFragment work: refresh actions are posted as messages 200, 201 and 202,
 * which UserMessageHandler turns into reloadNews, reloadHot and reloadEvents, while like, unlike,
 * comment and action_event_bmcount call fragment methods at once with the intent.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserActionReceiver extends BroadcastReceiver {

    UserActionReceiver(UserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both events refresh actions share code 202; a null or unmatched action reaches no branch
        // because the literals are compared on the left.
        String s = intent.getAction();
        if ("intent_news_photo_refresh".equals(s))
            fragment.handler.sendEmptyMessage(200);
        else
        if ("intent_hots_photo_refresh".equals(s))
            fragment.handler.sendEmptyMessage(201);
        else
        if ("intent_events_refresh".equals(s) || "intent_events_faqi_refresh".equals(s))
            fragment.handler.sendEmptyMessage(202);
        else
        if ("action_detail_like".equals(s))
            fragment.onLikeIntent(intent);
        else
        if ("action_detail_unlike".equals(s))
            fragment.onUnlikeIntent(intent);
        else
        if ("action_detail_comment".equals(s))
            fragment.onCommentIntent(intent);
        else
        if ("action_event_bmcount".equals(s))
            fragment.onEventIntent(intent);
    }

    final UserFragment fragment;
}
