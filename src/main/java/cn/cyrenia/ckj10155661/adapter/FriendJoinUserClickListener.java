/*
 * Opens OtherUserDetailActivity for the group member captured when the listener was built, passing
 * gender, avatar, bgImage and tempUserId.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.model.GroupInfo;
import cn.cyrenia.ckj10155661.user.OtherUserDetailActivity;

final class FriendJoinUserClickListener implements View.OnClickListener {
    final FriendJoinDetailAdapter adapter;
    private final GroupInfo member;

    /**
     * The member object is stored rather than looked up by position, so the click refers to the
     * member this row was bound with.
     */
    FriendJoinUserClickListener(FriendJoinDetailAdapter adapter, GroupInfo groupMember) {
        this.adapter = adapter;
        member = groupMember;
    }

    @Override
    public final void onClick(View v) {
        // No login check is made here, unlike the event list listeners.
        Intent intent = new Intent(adapter.context, OtherUserDetailActivity.class);
        intent.putExtra("gender", member.getGender());
        intent.putExtra("avatar", member.getAvatar());
        intent.putExtra("bgImage", member.getBgImage());
        intent.putExtra("tempUserId", member.getUserId());
        adapter.context.startActivity(intent);
    }
}
