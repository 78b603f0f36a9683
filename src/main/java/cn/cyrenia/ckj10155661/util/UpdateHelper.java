package cn.cyrenia.ckj10155661.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import cn.cyrenia.ckj10155661.model.AppInfo;

/**
 * 版本更新提示
 */
public final class UpdateHelper {

	/**
	 * Shows the new version's description when the server's version (appInfo.getAppUrl()) is
	 * newer than the installed versionName; an enforced update (getAppName() "1") cannot be
	 * cancelled. Returns false, showing nothing, when the app is up to date.
	 */
	public static boolean showUpdateDialog(AppInfo appInfo, Activity activity) {
		String current;
		try {
			current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, no dialog is shown.
			return false;
		}
		// Equal versions give 0, so only a strictly newer server version shows the dialog.
		if (compareVersion(appInfo.getAppUrl(), current) <= 0) {
			return false;
		}
		// The button only dismisses the dialog; when it is not cancellable, back and outside taps
		// leave it open.
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本 " + appInfo.getAppUrl())
				.setMessage(appInfo.getAppDesc())
				.setCancelable(!"1".equals(appInfo.getAppName()))
				.setPositiveButton("确定", null)
				.show();
		return true;
	}

	/**
	 * Compares dotted versions part by part as numbers, e.g. "1.10" > "1.9"; a missing part
	 * counts as 0.
	 */
	static int compareVersion(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			// A part that is not a number, or an empty part as in "1..2", throws
			// NumberFormatException. "1.0" and "1" compare equal.
			int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

}
