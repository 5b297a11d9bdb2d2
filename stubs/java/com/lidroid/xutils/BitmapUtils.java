// Stand-in for xUtils' BitmapUtils (com.lidroid.xutils): shows an image from a URL or a local path, handing the work on to Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class BitmapUtils {

	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).build();

	public BitmapUtils(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/** An ImageView gets the image as its content, any other view as its background. */
	public <T extends View> void display(final T container, String uri) {
		if (container instanceof ImageView) {
			ImageLoader.getInstance().displayImage(toUri(uri), (ImageView) container, OPTIONS);
			return;
		}
		ImageLoader.getInstance().loadImage(toUri(uri), OPTIONS, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), loadedImage));
			}
		});
	}

	/** Forgets the cached image of uri, so the next display reads it again. */
	public void clearCache(String uri) {
		MemoryCacheUtils.removeFromCache(toUri(uri), ImageLoader.getInstance().getMemoryCache());
		DiskCacheUtils.removeFromCache(toUri(uri), ImageLoader.getInstance().getDiskCache());
	}

	/** A bare file path becomes a file:// URI, which the loader needs. */
	private static String toUri(String uri) {
		return uri != null && uri.startsWith("/") ? "file://" + uri : uri;
	}
}
