/*
 * Uploads a local image file in the background and stores the returned address in the activity's
 * bgImageUrl. A non-empty address counts as success, and only then is the cached bgImage.jpg
 * deleted. The loading bar is hidden afterwards.
 */
package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class BackgroundImageUploadTask extends AsyncTask<Object, Void, Boolean> {
    final UserDetailInfoActivity activity;
    private final String filePath;

    BackgroundImageUploadTask(UserDetailInfoActivity userDetailInfoActivity, String str) {
        this.activity = userDetailInfoActivity;
        this.filePath = str;
    }

    @Override
    protected final Boolean doInBackground(Object... objArr) {
        this.activity.bgImageUrl = Api.uploadImage(this.activity, "http://203.0.113.10/file!upload.ux", System.currentTimeMillis() + ".jpg", this.filePath, 0);
        // An empty or null address means failure, so the cached file is kept for another try.
        if (AppUtils.isNotEmpty(this.activity.bgImageUrl)) {
            // The path is built from the sdcard root plus /uassage/bgImage.jpg.
            File file = new File(String.valueOf(AppUtils.getSdcardPath()) + "/uassage/bgImage.jpg");
            if (file.exists()) {
                file.delete();
            }
            // onPostExecute does not read this result.
            return true;
        }
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean bool) {
        // The bar is hidden whether the upload succeeded or failed.
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
