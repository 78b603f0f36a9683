/*
 * Opens RegisterSchoolActivity with extra type 1 through startActivityForResult using request code
 * 20, so the result is delivered back to UserFragment's onActivityResult.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.register.RegisterSchoolActivity;

final class UserRegisterClickListener implements View.OnClickListener {

	final UserFragment fragment;

	UserRegisterClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.fragment.context, RegisterSchoolActivity.class);
		intent.putExtra("type", 1);
		this.fragment.startActivityForResult(intent, 20);
	}
}
