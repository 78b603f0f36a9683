/*
 * Asks the server to delete the event shown in EventDetailActivity and reports the outcome to its
 * handler: message 30 on success, 31 on failure.
 */
package cn.cyrenia.ckj10155661.event;

import cn.cyrenia.ckj10155661.api.Api;

final class DeleteEventTask implements Runnable {
    final EventDetailActivity activity;

    DeleteEventTask(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean success = Api.deleteActivity(this.activity.event.getId());
        if (success) {
            this.activity.sendEmptyMessage(30);
        } else {
            this.activity.sendEmptyMessage(31);
        }
    }
}
