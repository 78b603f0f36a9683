package cn.cyrenia.ckj10155661.photo;

import android.widget.ImageView;

/**
 * One cell of PhotoActivity's photo grid.
 */
final class ViewHolder {
	final PhotoGridAdapter adapter;
	public ImageView image;

	ViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
