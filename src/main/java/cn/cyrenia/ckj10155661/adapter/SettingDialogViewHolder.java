/*
 * Caches the title TextView of one SettingDialogAdapter row so recycled rows skip lookups.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.TextView;

final class SettingDialogViewHolder {
	
	final SettingDialogAdapter adapter;
	TextView title;
	
	SettingDialogViewHolder ( SettingDialogAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
