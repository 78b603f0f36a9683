/*
 * Finishes the owning gallery activity when the gallery reports that it has closed.
 */
package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.photo.GalleryCloseCallback;

final class GalleryCloseListener implements GalleryCloseCallback
{
	final UserDetailGalleryActivity gallery;

	GalleryCloseListener(UserDetailGalleryActivity gallery2)
	{
		gallery = gallery2;
	}

	@Override
	public final void onClose()
	{
		gallery.finish();
	}
}
