/*
 * Writes a loaded face image to the sdcard and then asks the activity to crop it. The loading bar
 * is shown when loading starts and hidden on completion or failure. A cancelled load does nothing.
 * If the write throws, cropping is skipped.
 */
package cn.cyrenia.ckj10155661.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.cyrenia.ckj10155661.util.AppUtils;

final class FaceImageSaveListener implements ImageLoadingListener {
    final UserDetailInfoActivity activity;
    FaceImageSaveListener(UserDetailInfoActivity userDetailInfoActivity) {
        this.activity = userDetailInfoActivity;
    }

    @Override
    public final void onLoadingStarted(String str, View view) {
        this.activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        this.activity.loadingBar.setVisibility(View.GONE);
        // The target is faceImage.jpg in the uassage folder under the sdcard root. Any earlier
        // copy is deleted first.
        File file = new File(String.valueOf(AppUtils.getSdcardPath()) + "/uassage", "faceImage.jpg");
        if (file.exists()) {
            file.delete();
        }
        // try-with-resources closes the stream on both the normal path and the failure path.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // The bitmap is PNG-encoded. Android ignores the quality argument for PNG, so 100 has
            // no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            // Nothing was written, so there is nothing to crop.
            return;
        }
        // Cropping reads the activity's faceImageFile field, not the local file object written
        // above.
        this.activity.cropImage(Uri.fromFile(this.activity.faceImageFile));
    }

    @Override
    public final void onLoadingFailed(String str, View view, FailReason reason) {
        this.activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String str, View view) {
    }
}
