/*
 * Reads the screen height in pixels once, from the activity's default display, and returns that
 * same value on every call.
 */
package cn.cyrenia.ckj10155661.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 选择器的屏幕参数
 */
public class WheelOptions {
	private int height;

	public WheelOptions(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
	}

	/**
	 * 屏幕高度(px)
	 */
	public int getHeight() {
		return height;
	}
}
