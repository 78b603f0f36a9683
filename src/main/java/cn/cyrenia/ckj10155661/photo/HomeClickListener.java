/*
 * Click handler that closes a gallery screen and opens the main screen, reusing the gallery
 * activity's own intent and context to launch it.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;

import cn.cyrenia.ckj10155661.MainActivity;

final class HomeClickListener implements View.OnClickListener {
	final GalleryActivity gActivity;

	private HomeClickListener(GalleryActivity paramGalleryActivity) {
		gActivity = paramGalleryActivity;
	}

	HomeClickListener(GalleryActivity paramGalleryActivity, byte ignored) {
		this(paramGalleryActivity);
	}

	@Override
	public final void onClick(View v) {
		gActivity.finish();
		// The gallery's intent is retargeted in place, so its extras carry over to the main
		// screen.
		gActivity.intent.setClass(gActivity.context, MainActivity.class);
		gActivity.startActivity(gActivity.intent);
	}
}
