/*
 * Caches the icon, like and comment icons, title, date and both count texts of one ShowListAdapter
 * row.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ShowListViewHolder {
	
	final ShowListAdapter adapter;
	ImageView icon;
	ImageView likeIcon;
	ImageView commentIcon;
	TextView title;
	TextView date;
	TextView likeCount;
	TextView commentCount;
	
	ShowListViewHolder ( ShowListAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
