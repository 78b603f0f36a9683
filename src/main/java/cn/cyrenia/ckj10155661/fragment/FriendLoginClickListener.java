/*
 * Click handler that closes FriendFragment's joinDialog and then starts LoginActivity from the
 * fragment's activity.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.user.LoginActivity;

final class FriendLoginClickListener implements android.view.View.OnClickListener {

    FriendLoginClickListener(FriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the new screen starts, so it is not still showing when
        // the user comes back.
        fragment.joinDialog.dismiss();
        Intent intent = new Intent(fragment.activity, LoginActivity.class);
        fragment.activity.startActivity(intent);
    }

    final FriendFragment fragment;
}
