/*
 * Like AddEventTask but updates an existing event through Api.modifyActivity; it passes only the
 * event id and the form values, with no user or school id.
 */
package cn.cyrenia.ckj10155661.event;

import cn.cyrenia.ckj10155661.api.Api;

/**
 * Saves the edited event under its id; message 2 on success, 3 on failure.
 */
final class EditEventTask implements Runnable {
    final AddEventActivity activity;
    private final String id, subject, content, phone, typeId, hdStartTime, hdEndTime, bmStartTime, bmEndTime,
            count, imageUrl, address;

    EditEventTask(AddEventActivity activity, String id, String subject, String content, String phone,
            String typeId, String hdStartTime, String hdEndTime, String bmStartTime, String bmEndTime,
            String count, String imageUrl, String address) {
        this.activity = activity;
        this.id = id;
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
        // Only a true result sends 2; a false result sends 3.
        if (Api.modifyActivity(id, subject, content, phone, typeId, hdStartTime, hdEndTime, bmStartTime,
                bmEndTime, count, imageUrl, address)) {
            activity.sendEmptyMessage(2);
        } else {
            activity.sendEmptyMessage(3);
        }
    }
}
