// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework): hands out the share platforms by name. No network; see Platform.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * This has an empty body in the stub, whereas ShareSDK sets itself up here for the given
	 * context.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
