/*
 * Turns broadcasts about post details into SettingFragment updates: like, unlike and comment
 * actions pass the intent to their own fragment method, while delete and photo-refresh actions
 * both reload the first page.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SettingActionReceiver extends BroadcastReceiver {

    SettingActionReceiver(SettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        // The literals sit on the left of equals, so a null action matches nothing and the intent
        // is ignored, as is any unknown action.
        if ("action_detail_like".equals(s))
            fragment.onDetailLike(intent);
        else
        if ("action_detail_unlike".equals(s))
            fragment.onDetailUnlike(intent);
        else
        if ("action_detail_comment".equals(s))
            fragment.onDetailComment(intent);
        else
        if ("action_detail_delete".equals(s))
            fragment.reloadFirstPage();
        else
        if ("intent_news_photo_refresh".equals(s))
            fragment.reloadFirstPage();
    }

    final SettingFragment fragment;
}
