/*
 * Closes whatever dialog UserAdapter holds in its dialog field at the moment of the click.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.view.View;

// 关闭弹出框监听
final class UserDismissClickListener implements View.OnClickListener {
    final UserAdapter adapter;

    UserDismissClickListener(UserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.dialog.dismiss();
    }
}
