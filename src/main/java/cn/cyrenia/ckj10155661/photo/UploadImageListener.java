/*
 * Image-loader callbacks for the photo just taken with the camera. The progress bar shows while it
 * loads and hides on every outcome. Only a successful load adds a PhotoItem to the selection and
 * refreshes the grid.
 */
package cn.cyrenia.ckj10155661.photo;

import android.graphics.Bitmap;
import android.view.View;

import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class UploadImageListener implements ImageLoadingListener {
	final PhotoActivity activity;
	
	UploadImageListener(PhotoActivity adt){
		this.activity=adt;
	}
	
	@Override
	public final void onLoadingStarted(String arg0, View arg1) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		activity.progressBar.setVisibility(View.GONE);
        PhotoItem item = new PhotoItem();
        // The path is rebuilt from the activity's photoFileName, not taken from the loaded URI, so
        // it must still name the file the camera wrote.
        String clientpath = AppUtils.getSdcardPath() + "/uassage/" + activity.photoFileName;
        item.setPath(clientpath);
		// Storing the scaled bitmap here means PhotoItem.getBitmap does not have to decode it
		// later.
		item.setBitmap(arg2);
        PhotoStore.selectedImages.add(item);
		activity.gridAdapter.update();
	}

	@Override
	public final void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingCancelled(String arg0, View arg1) {
		activity.progressBar.setVisibility(View.GONE);
	}
	
}
