/*
 * Handles the refresh button of the network dialog: it closes LoadingActivity's netDialog first,
 * then asks the activity to load the school list again.
 */
package cn.cyrenia.ckj10155661;

import android.view.View;

/**
 * 网络对话框的"刷新"：关闭对话框，重新加载学校
 */
final class LoadingDialogListener implements View.OnClickListener {
	final LoadingActivity activity;

	LoadingDialogListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.netDialog.dismiss();
		activity.loadSchools();
	}
}
