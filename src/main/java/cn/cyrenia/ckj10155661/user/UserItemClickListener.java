/*
 * Opens a profile for a tapped liker, or the full like list when position 8 is tapped. The
 * like-list screen receives wallItem as otherData. A profile receives the liker's gender, avatar,
 * background image and user id.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.FriendInfo;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
    final UserNewDetailActivity activity;
    UserItemClickListener(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent;
        // Position 8 always opens the full list and never reads likeItems.
        if (position == 8) {
            intent = new Intent(this.activity, LikeListActivity.class);
            intent.putExtra("otherData", this.activity.wallItem);
            this.activity.startActivity(intent);
            return;
        }
        // Every other position reads likeItems directly; for example, position 3 uses
        // likeItems.get(3).
        FriendInfo friendInfo = this.activity.likeItems.get(position);
        intent = new Intent(this.activity, OtherUserDetailActivity.class);
        intent.putExtra("gender", friendInfo.getGender());
        intent.putExtra("avatar", friendInfo.getAvatar());
        intent.putExtra("bgImage", friendInfo.getBgImage());
        intent.putExtra("tempUserId", friendInfo.getUserId());
        this.activity.startActivity(intent);
    }
}
