/*
 * Process-wide singleton that remembers activities through weak references and, on exit, finishes
 * those still alive before killing its own process. The weak references let an activity that has
 * finished be garbage-collected without first being removed from the list.
 */
package com.norvifen.yzswy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import android.app.Activity;

/**
 * 退出程序：记下打开过的界面，退出时全部关闭并结束进程
 */
public class ExitUtil {

	private static ExitUtil instance;

	private ArrayList<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

	private ExitUtil() {
	}

	/**
	 * synchronized so that two threads calling first at the same time cannot create two instances
	 * with separate lists.
	 */
	public static synchronized ExitUtil getInstance() {
		if (instance == null) {
			instance = new ExitUtil();
		}
		return instance;
	}

	/**
	 * 记下界面（可在 super.onCreate 之前调用，只保存引用）
	 */
	public void addActivity(Activity activity) {
		activityList.add(new WeakReference<Activity>(activity));
	}

	/**
	 * 关闭所有记下的界面并结束程序
	 */
	public void exit() {
		for (WeakReference<Activity> ref : activityList) {
			Activity activity = ref.get();
			// The reference may already be cleared, or the activity may already be finishing; both
			// are skipped.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
		// Ends the process right after the finish calls.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
