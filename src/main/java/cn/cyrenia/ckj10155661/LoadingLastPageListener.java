/*
 * Handles a click on the last guide page by making LoadingActivity's resultLayout visible and
 * starting the school load.
 */
package cn.cyrenia.ckj10155661;

import android.view.View;

/**
 * 点击最后一页引导图：显示学校列表并加载
 */
final class LoadingLastPageListener implements View.OnClickListener {
	final LoadingActivity activity;

	LoadingLastPageListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resultLayout.setVisibility(View.VISIBLE);
		activity.loadSchools();
	}
}
