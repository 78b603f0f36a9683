/*
 * Holds the single avatar view of one like item and its owning LikeItemAdapter.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;

final class LikeItemViewHolder {

    final LikeItemAdapter adapter;

    LikeItemViewHolder(LikeItemAdapter likeitemadapter) {
        adapter = likeitemadapter;
    }

    ImageView avatar;
}
