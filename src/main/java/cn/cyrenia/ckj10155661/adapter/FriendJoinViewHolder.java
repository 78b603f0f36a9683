/*
 * Holds the avatar, name and info views of one friend-join row plus its owning adapter.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendJoinViewHolder {
    ImageView avatar;

    TextView nameText;

    TextView infoText;
    final FriendJoinDetailAdapter adapter;

    FriendJoinViewHolder(FriendJoinDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
