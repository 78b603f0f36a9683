/*
 * Caches the icon, label image, selection marker and container of one PPSelectAdapter grid cell
 * for reuse.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class PPSelectViewHolder {
	
	final PPSelectAdapter adapter;
	ImageView icon;
	ImageView textImage;
	ImageView selectIcon;
	LinearLayout container;
	
	PPSelectViewHolder ( PPSelectAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
