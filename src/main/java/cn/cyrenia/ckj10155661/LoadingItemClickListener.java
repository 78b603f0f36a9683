/*
 * Handles a tap on a school row: it stores that school's id and name as preferences, opens
 * MainActivity and finishes LoadingActivity so the loading screen is not left behind.
 */
package cn.cyrenia.ckj10155661;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.model.ItemInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

/**
 * 选中学校：保存为默认学校，进入主页
 */
final class LoadingItemClickListener implements AdapterView.OnItemClickListener {
	final LoadingActivity activity;

	LoadingItemClickListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.schools directly, so that list must be the one the adapter
		// shows, in the same order.
		ItemInfo school = activity.schools.get(position);
		AppUtils.putPreference(activity, "sdsi", school.getId());
		AppUtils.putPreference(activity, "sdsn", school.getName());
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
