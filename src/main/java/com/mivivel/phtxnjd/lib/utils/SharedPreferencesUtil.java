/*
 * Reads and writes string and boolean values, either in the app's default preferences or in a
 * named private preferences file. Each save opens an editor, puts one value and commits it
 * synchronously.
 */
package com.mivivel.phtxnjd.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences存取：不带文件名的用默认文件
 */
public class SharedPreferencesUtil {

	private static SharedPreferences getDefault(Context context) {
		// This is the one default file for the package, so every method without a file name shares
		// the same keys.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static SharedPreferences getFile(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static void saveValue(Context context, String key, String value) {
		// commit writes to disk before returning, so the value is stored once the call ends; on
		// the main thread that write blocks it.
		getDefault(context).edit().putString(key, value).commit();
	}

	public static void saveValue(Context context, String key, boolean value) {
		getDefault(context).edit().putBoolean(key, value).commit();
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return getDefault(context).getString(key, defValue);
	}

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return getDefault(context).getBoolean(key, defValue);
	}

	public static void saveValueTOFile(Context context, String key, String value,
			String fileName) {
		getFile(context, fileName).edit().putString(key, value).commit();
	}

	public static void saveValueTOFile(Context context, String key, boolean value,
			String fileName) {
		getFile(context, fileName).edit().putBoolean(key, value).commit();
	}

	public static String getStringValueOfFile(Context context, String key,
			String defValue, String fileName) {
		return getFile(context, fileName).getString(key, defValue);
	}

	public static boolean getBooleanValueOfFile(Context context, String key,
			boolean defValue, String fileName) {
		return getFile(context, fileName).getBoolean(key, defValue);
	}

	public static void clearFile(Context context, String fileName) {
		// clear removes every key in the named file, not only the keys written through this class.
		getFile(context, fileName).edit().clear().commit();
	}
}
