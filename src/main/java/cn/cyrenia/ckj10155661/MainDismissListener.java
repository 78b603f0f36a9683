/*
 * Closes MainActivity's exitDialog without exiting the app.
 */
package cn.cyrenia.ckj10155661;

import android.view.View;

/**
 * 退出对话框的取消
 */
final class MainDismissListener implements View.OnClickListener {
	final MainActivity activity;

	MainDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
	}
}
