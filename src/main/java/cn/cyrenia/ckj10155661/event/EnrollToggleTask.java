/*
 * Toggles the current user's enrollment in the event shown by EventDetailActivity. If already
 * enrolled it cancels, otherwise it joins, and a successful call is reported as message 11 or 21.
 */
package cn.cyrenia.ckj10155661.event;

import cn.cyrenia.ckj10155661.api.Api;

final class EnrollToggleTask implements Runnable {
    final EventDetailActivity activity;

    EnrollToggleTask(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // isEnrolled picks which request is sent; this task does not change it itself.
        if (activity.isEnrolled) {
            boolean success = Api.cancelEnroll(activity.event.getId(), activity.user.getUserId());
            if (success) {
                activity.sendEmptyMessage(11);
            }
        } else {
            boolean success = Api.joinEnroll(activity.event.getId(), activity.user.getUserId());
            if (success) {
                activity.sendEmptyMessage(21);
            }
        }
    }
}
