package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the child views of one user row so they are looked up only once per row. It keeps a
 * reference to the owning adapter.
 */
final class UserViewHolder {
    ImageView avatar;

    ImageView vipIcon;

    ImageView genderIcon;

    TextView nameText;

    TextView ageText;

    TextView signText;

    TextView distanceText;

    TextView timeText;

    RelativeLayout contentLayout;

    RelativeLayout photoLayout;

    RelativeLayout likeLayout;

    ImageView likeIcon;

    TextView likeCountText;

    RelativeLayout commentLayout;

    ImageView commentIcon;

    TextView commentCountText;

    RelativeLayout giftLayout;

    ImageView giftIcon;

    RelativeLayout moreLayout;
    final UserAdapter adapter;

    UserViewHolder(UserAdapter userAdapter) {
        adapter = userAdapter;
    }
}
