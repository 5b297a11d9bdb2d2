/*
 * Displays a remote image in one ImageView through Universal Image Loader's shared instance. The
 * constructor fixes the target view, the placeholder resource and whether to purge the cache
 * first; executeImage does the purge, builds the options and starts the load.
 */
package com.mivivel.phtxnjd.lib.http;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Loads one image from a URL into an ImageView through Universal Image Loader. The default image
 * shows while loading and when the load fails.
 */
public class BitmapLoadyTask {
    private ImageView imageView;
    private int defaultResId;
    private boolean reStart;

    public BitmapLoadyTask(ImageView imageView, int defaultResId) {
        this(imageView, defaultResId, false);
    }

    /**
     * With reStart the cached copy of the URL is dropped first, so the image is fetched again.
     */
    public BitmapLoadyTask(ImageView imageView, int defaultResId, boolean reStart) {
        this.imageView = imageView;
        this.defaultResId = defaultResId;
        this.reStart = reStart;
    }

    public void executeImage(String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Both the memory and the disk entry are removed, so the displayImage call below cannot be
        // served from either cache and must fetch the URL again.
        if (reStart) {
            MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
            DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
        }
        // One resource covers loading, an empty URI and failure; caching stays on, so an image
        // fetched again after a reStart is stored for later calls.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true).cacheOnDisk(true).build();
        imageLoader.displayImage(url, imageView, options);
    }
}
