/*
 * Keeps a static list of the screens that BaseActivity registers. finishAll finishes each one that
 * is not already finishing, then empties the list.
 */
package com.bralanix.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理器：保存BaseActivity登记的界面，以便一次全部关闭
 */
public class CollectorActivity {
	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		// Loops over a copy so that a removeActivity call during the loop cannot change the list
		// being iterated.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
