package cn.cyrenia.ckj10155661.user;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Loader callbacks for the avatar: show progress on start, upload the crop on completion, hide
 * progress on failure.
 */
final class AvatarLoadListener extends com.a.a.b.f.d {
    final UserDetailInfoActivity activity;
    AvatarLoadListener(UserDetailInfoActivity userDetailInfoActivity) {
        super();
        this.activity = userDetailInfoActivity;
    }

    @Override
    public final void a(String str, View view) {
        super.a(str, view);
        // 0 is View.VISIBLE; the bar stays up until the upload task or the failure callback hides
        // it.
        this.activity.loadingBar.setVisibility(0);
    }

    @Override
    public final void a(String str, View view, Bitmap bitmap) {
        super.a(str, view, bitmap);
        // Only completion starts the upload, so a failed load never sends a stale crop.
        new BackgroundUploadTask(this).execute(new Void[0]);
    }

    @Override
    public final void a(String str, View view, com.a.a.b.a.b reason) {
        super.a(str, view, reason);
        // Prints the failure reason to standard output and keeps the screen usable.
        System.out.println(reason.a().toString());
        this.activity.loadingBar.setVisibility(8);
    }
}
