/*
 * Opens the dialer with the number filled in; ACTION_DIAL needs no call permission because the
 * user still presses call.
 */
package com.mivivel.phtxnjd.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 常用Intent
 */
public class IntentUtil {

	/** 打开拨号界面 */
	public static void sendCall(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}
}
