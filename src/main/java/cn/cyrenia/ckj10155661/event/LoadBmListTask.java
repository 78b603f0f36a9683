/*
 * Fetches the sign-ups for EventBmDetailActivity's event. A non-empty list is posted to its
 * handler as message 0; a null or empty result sends message 1.
 */
package cn.cyrenia.ckj10155661.event;

import java.util.List;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.ShopInfo;

final class LoadBmListTask implements Runnable {
    final EventBmDetailActivity activity;

    LoadBmListTask(EventBmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<ShopInfo> list = Api.getEnrollments(activity.activityId);
        if (list != null && list.size() > 0) {
            activity.sendMessage(0, list);
        } else {
            activity.sendEmptyMessage(1);
        }
    }
}
