/*
 * Supplies Universal Image Loader display options using the kuan_bg placeholder and RGB_565
 * decoding, and writes bitmaps as JPEG files. Both public save methods end in the private one,
 * which first creates any missing parent folders.
 */
package com.mivivel.phtxnjd.lib.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivivel.phtxnjd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapTools {

	/** 图片显示参数：内存和磁盘缓存，加载中/失败显示默认图 */
	public static DisplayImageOptions getOptions() {
		// RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.kuan_bg)
				.showImageOnLoading(R.drawable.kuan_bg)
				.showImageOnFail(R.drawable.kuan_bg).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** 以JPEG保存到path */
	public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
		// 100 is the top of the 0–100 quality range of Bitmap.compress.
		saveBitmap(path, bitmap, 100);
	}

	/** 以JPEG（质量quality）保存到dir/fileName */
	public static void saveBitmap(String dir, String fileName, Bitmap bitmap,
			int quality) throws IOException {
		saveBitmap(new File(dir, fileName).getPath(), bitmap, quality);
	}

	private static void saveBitmap(String path, Bitmap bitmap, int quality)
			throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} finally {
			// Closing in finally releases the file even when compress or flush throws; the
			// exception still reaches the caller.
			out.close();
		}
	}
}
