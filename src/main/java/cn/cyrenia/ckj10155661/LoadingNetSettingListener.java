/*
 * Opens the system wireless settings from the network dialog; unlike the refresh button, it leaves
 * netDialog open and does not reload the schools.
 */
package cn.cyrenia.ckj10155661;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 网络对话框的设置：打开系统网络设置
 */
final class LoadingNetSettingListener implements View.OnClickListener {
	final LoadingActivity activity;

	LoadingNetSettingListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
