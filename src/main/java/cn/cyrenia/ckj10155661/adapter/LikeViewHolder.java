/*
 * Holds the avatar, gender icon and name views of one like row, tied to its LikeAdapter.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LikeViewHolder {
    ImageView avatar;

    ImageView sexIcon;

    TextView nameText;
    final LikeAdapter adapter;

    LikeViewHolder(LikeAdapter likeadapter) {
        adapter = likeadapter;
    }
}
