/*
 * Handles taps on the photo grid. The cell just past the last selected photo hides the keyboard
 * and opens the camera/album popup. Any other cell opens GalleryActivity with that index in the ID
 * extra.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PhotoGridClickListener implements AdapterView.OnItemClickListener {
	final PhotoActivity activity;
	
	PhotoGridClickListener(PhotoActivity adt){
		this.activity=adt;
	}
		
	@Override
	public final void onItemClick(AdapterView<?> adt, View v, int pos, long index) {
		if(pos == PhotoStore.selectedImages.size()) {
			activity.hideKeyboard();
			activity.showPopupWindow();
		} else {
			Intent intent = new Intent(activity, GalleryActivity.class);
			intent.putExtra("position", "1");
			intent.putExtra("ID", pos);
			activity.startActivity(intent);
		}
	}
}
