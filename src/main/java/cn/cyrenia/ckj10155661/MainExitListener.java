/*
 * Closes exitDialog first, then finishes every activity held by ActivityStack.
 */
package cn.cyrenia.ckj10155661;

import android.view.View;

/**
 * 退出对话框的退出：关闭全部activity
 */
final class MainExitListener implements View.OnClickListener {
	final MainActivity activity;

	MainExitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
		ActivityStack.finishAll();
	}
}
