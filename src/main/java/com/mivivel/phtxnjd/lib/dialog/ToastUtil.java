/*
 * Shows short toasts centred on the screen through one lazily created shared instance; the
 * resource-id overload looks up the text and passes it to the string overload.
 */
package com.mivivel.phtxnjd.lib.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
	private static ToastUtil toastUtil;

	private ToastUtil() {
	}

	public static ToastUtil getInstance() {
		if (toastUtil == null) {
			toastUtil = new ToastUtil();
		}
		return toastUtil;
	}

	// 屏幕中间显示
	public void toastInCenter(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		// Gravity.CENTER with zero offsets replaces the default placement near the bottom of the
		// screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void toastInCenter(Context context, int resId) {
		toastInCenter(context, context.getString(resId));
	}
}
