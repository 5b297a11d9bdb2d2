/*
 * Small device helpers: the numeric prefix of the app's version name, dp-to-pixel conversion, and
 * ListView height helpers that delegate to BizBaseFragment.
 */
package com.mivivel.phtxnjd.lib.utils;

import android.content.Context;
import android.widget.ListView;

import com.mivivel.phtxnjd.base.BizBaseFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备信息
 */
public class DeviceInfo {

	/** versionName的数字部分，如"1.0"得1.0；取不到时为0 */
	public static double getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			// Only the first number, with at most one fraction part, is taken: "2.3.1" yields 2.3
			// and "v10" yields 10.
			Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(name);
			return m.find() ? Double.parseDouble(m.group()) : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
		// 0.5 gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		BizBaseFragment.setListViewHeightBasedOnChildren(listView);
	}

	public static int getListViewHeightOnChildren(ListView listView) {
		return BizBaseFragment.getListViewHeightOnChildren(listView);
	}
}
