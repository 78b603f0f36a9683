/*
 * Caches the container layout, icon and title of one NotifiClassAdapter row, so recycled rows
 * avoid repeated view lookups.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class NotifiClassViewHolder {
	
	final NotifiClassAdapter adapter;
	RelativeLayout container;
	ImageView icon;
	TextView title;
	
	NotifiClassViewHolder ( NotifiClassAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
