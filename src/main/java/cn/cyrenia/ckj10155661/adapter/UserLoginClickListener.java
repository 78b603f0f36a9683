/*
 * Dismisses UserAdapter's dialog, then launches LoginActivity from the adapter's context.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.user.LoginActivity;

// 登录弹出框监听
final class UserLoginClickListener implements View.OnClickListener {
    final UserAdapter adapter;

    UserLoginClickListener(UserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Closing first leaves no prompt waiting when the user returns from login.
        adapter.dialog.dismiss();
        Intent loginIntent = new Intent(adapter.context, LoginActivity.class);
        adapter.context.startActivity(loginIntent);
    }
}
