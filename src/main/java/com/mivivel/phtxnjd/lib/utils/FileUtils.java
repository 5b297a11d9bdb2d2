/*
 * Returns the app's external files folder, or its internal cache folder when external storage is
 * unavailable; the folder is created if missing and the path ends with a separator so names can be
 * appended.
 */
package com.mivivel.phtxnjd.lib.utils;

import android.content.Context;

import com.mivivel.phtxnjd.base.BaseApplication;

import java.io.File;

/**
 * 文件目录
 */
public class FileUtils {

	/** 应用的外部文件目录（不可用时为缓存目录），以分隔符结尾 */
	public static String getRootDir() {
		Context context = BaseApplication.getContext();
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
