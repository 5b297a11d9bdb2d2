// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi): makes the handle of a phone on which no WeChat client is installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				// Always false for any appId, while the SDK's registerApp returns true when an
				// installed WeChat client accepts the app.
				return false;
			}
		};
	}
}
