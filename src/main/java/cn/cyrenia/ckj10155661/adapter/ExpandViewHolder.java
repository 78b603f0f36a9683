/*
 * Caches the title text and icon image of one MyExpandAdapter row for view recycling.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ExpandViewHolder {
	
	final MyExpandAdapter adapter;
	TextView title;
	ImageView icon;
	
	ExpandViewHolder ( MyExpandAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
