/*
 * Opens another user's profile from an event row, using the order captured when the listener was
 * built, or shows the login dialog when loginStatus is 0.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.model.OrderInfo;
import cn.cyrenia.ckj10155661.user.OtherUserDetailActivity;

// 点选项用户监听
final class EventUserClickListener implements View.OnClickListener {
    final EventAdapter adapter;
    private final OrderInfo user;

    EventUserClickListener(EventAdapter eventadapter, OrderInfo orderinfo) {
        adapter = eventadapter;
        user = orderinfo;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.loginStatus == 0) {
            adapter.createAndShowDialog(adapter.context);
        } else {
            // The profile screen receives gender, avatar, bgImage and tempUserId, the same four
            // keys the friend-join and my-comment lists also pass to OtherUserDetailActivity.
            Intent intent = new Intent(adapter.context, OtherUserDetailActivity.class);
            intent.putExtra("gender", user.getGender());
            intent.putExtra("avatar", user.getAvatar());
            intent.putExtra("bgImage", user.getBgImage());
            intent.putExtra("tempUserId", user.getUserId());
            adapter.context.startActivity(intent);
        }
    }
}
