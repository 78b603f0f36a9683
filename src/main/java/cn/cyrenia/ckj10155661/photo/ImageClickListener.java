/*
 * Click handler that empties the shared selection list and then opens the photo screen from the
 * image-file screen.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Intent;
import android.view.View;

final class ImageClickListener implements View.OnClickListener {
	final ImageFile imageFile;

	private ImageClickListener(ImageFile paramImageFile) {
		imageFile = paramImageFile;
	}

	ImageClickListener(ImageFile paramImageFile, byte ignored) {
		this(paramImageFile);
	}

	@Override
	public final void onClick(View paramView) {
		// Clearing first means the next screen sees an empty shared selection.
		PhotoStore.selectedImages.clear();
		Intent intent = new Intent();
		intent.setClass(imageFile.context, PhotoActivity.class);
		imageFile.startActivity(intent);
	}
}
