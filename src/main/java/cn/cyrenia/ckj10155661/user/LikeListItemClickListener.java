/*
 * Opens the profile of the tapped liker, passing gender, avatar, background image and user id as
 * extras.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.FriendInfo;

final class LikeListItemClickListener implements AdapterView.OnItemClickListener {
    final LikeListActivity activity;

    LikeListItemClickListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id) {
        // position is used directly as the index into likers, so it only lines up if no header
        // rows come before the items.
        FriendInfo friend = activity.likers.get(position);
        Intent intent = new Intent(activity, OtherUserDetailActivity.class);
        intent.putExtra("gender", friend.getGender());
        intent.putExtra("avatar", friend.getAvatar());
        intent.putExtra("bgImage", friend.getBgImage());
        intent.putExtra("tempUserId", friend.getUserId());
        activity.startActivity(intent);
    }
}
