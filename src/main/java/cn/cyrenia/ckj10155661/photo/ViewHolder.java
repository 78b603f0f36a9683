package cn.cyrenia.ckj10155661.photo;

import android.widget.ImageView;

/**
 * One cell of PhotoActivity's photo grid.
 */
final class ViewHolder {
	final PhotoActivity$GridAdapter adapter;
	public ImageView image;

	ViewHolder(PhotoActivity$GridAdapter adapter) {
		this.adapter = adapter;
	}
}
