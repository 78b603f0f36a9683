/*
 * Opens the profile screen of a person who signed up for an event when their row in
 * EventBmDetailActivity's list is tapped. Four fields of the matching ShopInfo are copied into the
 * launch Intent.
 */
package cn.cyrenia.ckj10155661.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.ShopInfo;
import cn.cyrenia.ckj10155661.user.OtherUserDetailActivity;

final class BmUserClickListener implements android.widget.AdapterView.OnItemClickListener {
    final EventBmDetailActivity activity;

    BmUserClickListener(EventBmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes signUpList directly, so the list on screen must be backed by this same
        // list in the same order.
        ShopInfo bmUser = activity.signUpList.get(position);
        Intent openUserDetail = new Intent(activity, OtherUserDetailActivity.class);
        openUserDetail.putExtra("gender", bmUser.getGender());
        openUserDetail.putExtra("avatar", bmUser.getAvatar());
        openUserDetail.putExtra("bgImage", bmUser.getBgImage());
        openUserDetail.putExtra("tempUserId", bmUser.getTempUserId());
        activity.startActivity(openUserDetail);
    }
}
