/*
 * Closes MainActivity's netDialog and does nothing else.
 */
package cn.cyrenia.ckj10155661;

import android.view.View;

/**
 * 网络对话框的取消
 */
final class MainCancelListener implements View.OnClickListener {
	final MainActivity activity;

	MainCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.netDialog.dismiss();
	}
}
