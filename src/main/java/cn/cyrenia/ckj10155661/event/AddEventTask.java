/*
 * Holds the form values in final fields and, when run, submits them with Api.sendActivity, then
 * reports the boolean result through activity.sendEmptyMessage. Since the fields are final
 * strings, later edits to the form do not change a task already built.
 */
package cn.cyrenia.ckj10155661.event;

import cn.cyrenia.ckj10155661.api.Api;

/**
 * Publishes a new event for the current user; message 2 on success, 3 on failure.
 */
final class AddEventTask implements Runnable {
    final AddEventActivity activity;
    private final String subject, content, phone, typeId, hdStartTime, hdEndTime, bmStartTime, bmEndTime,
            count, imageUrl, address;

    AddEventTask(AddEventActivity activity, String subject, String content, String phone, String typeId,
            String hdStartTime, String hdEndTime, String bmStartTime, String bmEndTime, String count,
            String imageUrl, String address) {
        this.activity = activity;
        this.subject = subject;
        this.content = content;
        this.phone = phone;
        this.typeId = typeId;
        this.hdStartTime = hdStartTime;
        this.hdEndTime = hdEndTime;
        this.bmStartTime = bmStartTime;
        this.bmEndTime = bmEndTime;
        this.count = count;
        this.imageUrl = imageUrl;
        this.address = address;
    }

    @Override
    public void run() {
        // An explicit changeShowId takes precedence over the user's own school.
        String schoolId = activity.changeShowId != null ? activity.changeShowId : activity.user.getSchoolId();
        // The user id always comes from activity.user, whichever school is used; the other values
        // are passed in the order Api.sendActivity takes them.
        if (Api.sendActivity(activity.user.getUserId(), schoolId, subject, content, phone, typeId, hdStartTime,
                hdEndTime, bmStartTime, bmEndTime, count, imageUrl, address)) {
            // Codes 2 and 3 are shared with EditEventTask, so the activity handles adding and
            // editing the same way.
            activity.sendEmptyMessage(2);
        } else {
            activity.sendEmptyMessage(3);
        }
    }
}
