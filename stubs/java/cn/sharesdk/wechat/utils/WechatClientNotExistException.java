// Stand-in for ShareSDK's WechatClientNotExistException (cn.sharesdk.wechat.utils): the error of a WeChat share when no WeChat client is installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
	public WechatClientNotExistException() {
		super("WeChat client is not installed");
	}
}
