/*
 * Caches the single ImageView of one PhotoAdapter grid cell for reuse.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;

final class PhotoViewHolder {
	
	final PhotoAdapter adapter;
	ImageView image;
	
	PhotoViewHolder ( PhotoAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
