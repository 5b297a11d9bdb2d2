// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): the app's handle on the WeChat client.
package com.tencent.mm.sdk.openapi;

/**
 * Declares only registerApp, while the SDK's IWXAPI also declares sendReq, handleIntent,
 * isWXAppInstalled and more.
 */
public interface IWXAPI {
	/** Returns false: no WeChat client is installed to register with. */
	boolean registerApp(String appId);
}
