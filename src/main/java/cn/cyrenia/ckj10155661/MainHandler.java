/*
 * Handles results for MainActivity; only what 0 is acted on, and its obj must be an AppInfo or the
 * cast fails.
 */
package cn.cyrenia.ckj10155661;

import android.os.Handler;
import android.os.Message;

import cn.cyrenia.ckj10155661.model.AppInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.util.UpdateHelper;

/**
 * what 0：版本信息，有新版本时弹出更新提示
 */
final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			AppInfo appInfo = (AppInfo) msg.obj;
			// An empty appCode means no update dialog is shown.
			if (AppUtils.isNotEmpty(appInfo.getAppCode())) {
				UpdateHelper.showUpdateDialog(appInfo, activity);
			}
			break;
		}
	}
}
