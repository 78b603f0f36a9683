/*
 * Uploads the chosen image for AddEventActivity and stores the returned URL in activity.imageUrl.
 * It then reports to the handler: message 0 after a non-empty URL, message 1 otherwise.
 */
package cn.cyrenia.ckj10155661.event;

import java.io.File;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class ImageUploadTask implements Runnable {
    final AddEventActivity activity;
    private final String imagePath;

    ImageUploadTask(AddEventActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // The uploaded file is named from the current time in milliseconds plus ".jpg".
        activity.imageUrl = Api.uploadImage(activity, "http://203.0.113.10/file!upload.ux", System.currentTimeMillis() + ".jpg", imagePath, 2);
        // Called before the result is checked, so it runs on success and failure alike.
        AddEventActivity.uploadFinished(activity);
        if (AppUtils.isNotEmpty(activity.imageUrl)) {
            // On success, the file cwImage.jpg under the external storage folder "uassage" is
            // removed if present.
            File file = new File(AppUtils.getSdcardPath() + "/uassage/" + "cwImage.jpg");
            if (file.exists()) {
                file.delete();
            }
            activity.sendEmptyMessage(0);
        } else {
            activity.sendEmptyMessage(1);
        }
    }
}
