/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null",
 * so Log never receives a null message.
 */
package com.mivivel.phtxnjd.lib.log;

import android.util.Log;

/**
 * 日志
 */
public class LogGloble {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	public static void exceptionPrint(Exception e) {
		Log.e("exception", String.valueOf(e.getMessage()), e);
	}
}
