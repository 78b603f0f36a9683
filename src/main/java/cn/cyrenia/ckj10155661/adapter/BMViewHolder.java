/*
 * Plain holder of one row's layout, gender icon, avatar, name and phone views, tied to the
 * BMAdapter that owns it.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BMViewHolder {
    RelativeLayout callLayout;

    ImageView sexIcon;

    ImageView avatar;

    TextView nameText;

    TextView phoneText;
    final BMAdapter adapter;

    BMViewHolder(BMAdapter bmadapter) {
        adapter = bmadapter;
    }
}
