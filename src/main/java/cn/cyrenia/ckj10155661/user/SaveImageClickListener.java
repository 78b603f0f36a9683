/*
 * Click handler for the save dialog: closes the dialog, then starts a SaveImageTask for the image
 * path given at construction.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;

final class SaveImageClickListener implements View.OnClickListener
{
	final UserDetailGalleryActivity gallery;

	private final String imagePath;

	SaveImageClickListener(UserDetailGalleryActivity gallery2, String path)
	{
		gallery = gallery2;
		imagePath = path;
	}

	@Override
	public final void onClick(View v)
	{
		gallery.saveDialog.dismiss();
		new SaveImageTask(this, imagePath).execute();
	}
}
