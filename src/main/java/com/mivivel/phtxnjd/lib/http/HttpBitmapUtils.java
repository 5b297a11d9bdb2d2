/*
 * Holds one process-wide xUtils BitmapUtils, built on the first getInstance call; displaySmall
 * sends each request to it unless the caller passes its own BitmapUtils.
 */
package com.mivivel.phtxnjd.lib.http;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;

/**
 * One shared BitmapUtils for small images (head photos, thumbnails); local file paths and URLs
 * both work.
 */
public class HttpBitmapUtils {
    private static HttpBitmapUtils httpBitmapUtils;

    private BitmapUtils smallUtils;

    private HttpBitmapUtils(Context context) {
        // The application context is kept rather than the caller's, so the shared instance does
        // not hold on to an Activity passed to the first getInstance.
        smallUtils = new BitmapUtils(context.getApplicationContext());
    }

    public static HttpBitmapUtils getInstance(Context context) {
        // Only the first call builds the instance; later calls ignore their context argument.
        if (httpBitmapUtils == null) {
            httpBitmapUtils = new HttpBitmapUtils(context);
        }
        return httpBitmapUtils;
    }

    public BitmapUtils getSmallUtils() {
        return smallUtils;
    }

    public void displaySmall(View container, String uri) {
        displaySmall(container, uri, null);
    }

    /**
     * Shows the image through the given BitmapUtils, or through the small one when it is null.
     */
    public void displaySmall(View container, String uri, BitmapUtils bitmapUtils) {
        (bitmapUtils == null ? smallUtils : bitmapUtils).display(container, uri);
    }
}
