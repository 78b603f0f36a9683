/*
 * Holds the views of one MyCommentAdapter row so they are looked up once and reused when the row
 * is recycled.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MyCommentViewHolder {
	
	final MyCommentAdapter adapter;
	ImageView icon;
	ImageView image;
	TextView name;
	TextView content;
	TextView time;
	TextView note;
	RelativeLayout container;
	
	MyCommentViewHolder ( MyCommentAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
