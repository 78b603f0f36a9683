/*
 * Looks up resource ids by name and type through Resources.getIdentifier in this app's package,
 * using the context stored by setup. Every lookup needs setup to have run first, because until
 * then context is null. getIdentifier returns 0 when no resource matches.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Context;

/**
 * 按名字查找相册页面用到的资源
 */
public final class AppWindowHelper {
	private static Context context;

	/**
	 * 相册页面打开前由PhotoActivity调用
	 */
	public static void setup(Context c) {
		// The application context is kept, not the caller's, so the static field never holds an
		// Activity.
		context = c.getApplicationContext();
	}

	private static int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public static int getViewId(String name) {
		return getId(name, "id");
	}

	public static int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	/**
	 * If the name is not found, the id is 0 and getString throws Resources.NotFoundException.
	 */
	public static String getString(String name) {
		return context.getString(getId(name, "string"));
	}
}
