/*
 * Keeps a process-wide list of open activities that callers add and remove, so every one except
 * MainNewActivity can be finished together.
 */
package com.mivivel.phtxnjd.base;

import android.app.Activity;

import com.mivivel.phtxnjd.MainNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity
 */
public class APPActivityManager {
	private static APPActivityManager instance;
	/**
	 * Holds strong references until removeActivity is called.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	private APPActivityManager() {
	}

	public static APPActivityManager getInstance() {
		if (instance == null) {
			instance = new APPActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭除主界面外的所有Activity */
	public void finishActivitiesButMain() {
		// Iterates a copy so the list can change during the loop without breaking the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!(activity instanceof MainNewActivity)) {
				activity.finish();
			}
		}
	}
}
