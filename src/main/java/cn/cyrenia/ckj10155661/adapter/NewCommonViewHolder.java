/*
 * Holds the name TextView of one NewCommonAdapter row so a recycled row skips the lookup.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.TextView;

final class NewCommonViewHolder {
	
	final NewCommonAdapter adapter;
	TextView title;
	
	NewCommonViewHolder ( NewCommonAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
