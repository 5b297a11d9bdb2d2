// Stand-in for xUtils' LogUtils (com.lidroid.xutils): logs at info level, tagged with the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void i(String msg) {
		String caller = new Throwable().getStackTrace()[1].getClassName();
		Log.i(caller.substring(caller.lastIndexOf('.') + 1), String.valueOf(msg));
	}
}
