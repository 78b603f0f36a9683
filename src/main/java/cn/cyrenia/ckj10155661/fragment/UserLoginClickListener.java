/*
 * Handles the login choice of UserFragment's not-logged-in dialog by dismissing loginDialog and
 * then opening LoginActivity from the fragment's context.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.user.LoginActivity;

/** 未登录时，点击登录 */
final class UserLoginClickListener implements View.OnClickListener {
	final UserFragment fragment;

	UserLoginClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.loginDialog.dismiss();
		Intent intent = new Intent(this.fragment.context, LoginActivity.class);
		this.fragment.context.startActivity(intent);
	}
}
