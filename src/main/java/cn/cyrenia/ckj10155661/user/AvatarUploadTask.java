/*
 * Uploads the activity's cropped bitmap in the background and stores the address the server
 * returns in avatarUrl. Afterwards it hides the loading bar on the main thread.
 */
package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.view.View;

import cn.cyrenia.ckj10155661.api.Api;

final class AvatarUploadTask extends AsyncTask<Object, Void, Object> {
    final AvatarLoadListener listener;
    AvatarUploadTask(AvatarLoadListener avatarLoadListener) {
        this.listener = avatarLoadListener;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        // The file name is the current millisecond clock followed by .jpg, so uploads made at
        // different moments get different names.
        this.listener.activity.avatarUrl = Api.uploadAvatar(this.listener.activity, "http://203.0.113.10/file!upload.ux", System.currentTimeMillis() + ".jpg", this.listener.activity.cropBitmap);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // This runs whatever the upload returned, including an empty result.
        this.listener.activity.loadingBar.setVisibility(View.GONE);
    }
}
