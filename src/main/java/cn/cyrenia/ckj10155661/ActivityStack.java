/*
 * Tracks open activities in one static list so a screen can close one activity, every activity of
 * one class, or all of them; only activities given to pushActivity are tracked.
 */
package cn.cyrenia.ckj10155661;

import android.app.Activity;
import android.content.Context;

import cn.cyrenia.ckj10155661.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理打开的activity
 */
public final class ActivityStack {
	private static ActivityStack instance;
	private static List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public static void pushActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 移除并关闭
	 */
	public static void removeAndFinish(Activity activity) {
		activities.remove(activity);
		activity.finish();
	}

	/**
	 * 关闭全部
	 */
	public static void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * 关闭某一类的全部activity
	 */
	public static void finishActivitiesOfClass(Class<?> cls) {
		// Loops over a copy so removing from activities inside the loop is allowed; the class
		// match is exact, so subclasses of cls stay open.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass() == cls) {
				activities.remove(activity);
				activity.finish();
			}
		}
	}

	/**
	 * 重置加入班级的状态并关闭全部
	 */
	public static void resetJoinStateAndFinishAll(Context context) {
		// The flag is written as the string "false" before any activity is closed.
		AppUtils.putPreference(context, "friend_is_join_class", "false");
		finishAll();
	}
}
