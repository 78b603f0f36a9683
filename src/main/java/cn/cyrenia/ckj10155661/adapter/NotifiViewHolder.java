/*
 * Caches the title, name, time, content and container views of one NotifiAdapter row for reuse.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class NotifiViewHolder {
	
	final NotifiAdapter adapter;
	TextView title;
	TextView name;
	TextView time;
	TextView content;
	RelativeLayout container;
	
	NotifiViewHolder ( NotifiAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
