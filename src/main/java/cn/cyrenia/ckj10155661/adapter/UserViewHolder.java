/*
 * Holds the views of one wall row in UserAdapter: author avatar, name and time, the content, up to
 * three images with an image count, and the like and comment areas with their icons and counts.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UserViewHolder {
    ImageView avatar;

    ImageView commentIcon;

    ImageView likeIcon;

    TextView nameText;

    TextView timeText;

    TextView countText;

    TextView contentText;

    TextView imageCountText;

    RelativeLayout imageCountLayout;

    RelativeLayout topLayout;

    RelativeLayout centerLayout;

    ImageView image1;

    TextView likeCountText;

    RelativeLayout photoLayout;

    ImageView image2;

    TextView commentCountText;

    RelativeLayout likeLayout;

    ImageView image3;

    RelativeLayout commentLayout;
    /**
     * Set once in the constructor; the view fields above stay null until the adapter fills them.
     */
    final UserAdapter adapter;

    UserViewHolder(UserAdapter userAdapter) {
        adapter = userAdapter;
    }
}
