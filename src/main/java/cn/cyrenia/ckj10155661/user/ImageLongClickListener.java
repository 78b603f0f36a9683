/*
 * On a long press, opens the owning gallery's save dialog for the image path given at
 * construction.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;

final class ImageLongClickListener implements View.OnLongClickListener
{
	final UserDetailGalleryActivity activity;
	private final String imagePath;

	ImageLongClickListener(UserDetailGalleryActivity activity2, String path)
	{
		activity = activity2;
		imagePath = path;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		activity.showSaveDialog(activity, imagePath);
		// Returning false leaves the long-press event unconsumed.
		return false;
	}
}
