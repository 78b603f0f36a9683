/*
 * Caches the single TextView of a CommonAdapter row so recycled rows skip lookups.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.TextView;

final class CommonViewHolder {
    TextView textView;
    final CommonAdapter adapter;

    CommonViewHolder(CommonAdapter commonadapter) {
        adapter = commonadapter;
    }
}
