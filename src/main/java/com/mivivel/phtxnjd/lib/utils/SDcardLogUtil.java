/*
 * Keeps one text file per relative URL in a log folder under FileUtils.getRootDir and reads it
 * back. Saving overwrites the previous body, and readLog returns empty text when nothing is stored
 * or reading fails.
 */
package com.mivivel.phtxnjd.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按相对地址保存/读取服务器响应（离线回放用）
 */
public class SDcardLogUtil {

	private static File getLogFile(String relUrl) {
		File dir = new File(FileUtils.getRootDir() + "log");
		dir.mkdirs();
		// Every character other than word characters, dot, ! and - becomes _, so "user/info?id=1"
		// maps to "user_info_id_1.txt".
		return new File(dir, relUrl.replaceAll("[^\\w.!-]", "_") + ".txt");
	}

	public static void saveLog(String body, String relUrl) {
		try {
			FileOutputStream out = new FileOutputStream(getLogFile(relUrl));
			try {
				out.write(body.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 没有保存过时返回"" */
	public static String readLog(String relUrl) {
		File file = getLogFile(relUrl);
		if (!file.exists()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) > 0) {
					bytes.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
