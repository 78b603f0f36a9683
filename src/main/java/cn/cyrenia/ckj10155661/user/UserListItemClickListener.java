/*
 * Handles taps on the liker grid. Position 8 opens the full like list with ownerInfo. Any other
 * position opens that liker's profile with gender, avatar, background image and user id extras.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.FriendInfo;

final class UserListItemClickListener implements AdapterView.OnItemClickListener {
    final CommentUserNewDetailActivity activity;

    UserListItemClickListener(CommentUserNewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id) {
        // 跳转到所有人页面
        if (position == 8) {
            Intent intent = new Intent(activity, LikeListActivity.class);
            intent.putExtra("otherData", activity.ownerInfo);
            activity.startActivity(intent);
        } else {
            // position indexes likeUsers directly, so every cell other than position 8 must have a
            // matching liker in the list.
            FriendInfo friend = activity.likeUsers.get(position);
            Intent gotoDetail = new Intent(activity, OtherUserDetailActivity.class);
            gotoDetail.putExtra("gender", friend.getGender());
            gotoDetail.putExtra("avatar", friend.getAvatar());
            gotoDetail.putExtra("bgImage", friend.getBgImage());
            gotoDetail.putExtra("tempUserId", friend.getUserId());
            activity.startActivity(gotoDetail);
        }
    }
}
