// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): one share target (Weibo, WeChat, QQ, ...). It answers as a phone on which none of
// the client apps is installed: every share ends in onError on the main thread, for WeChat with a WechatClientNotExistException.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Platform {

	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		final PlatformActionListener l = listener;
		// With no listener set, this stub returns without doing anything; ShareSDK still carries
		// out a share without a listener.
		if (l == null) {
			return;
		}
		final Throwable error = name.startsWith("Wechat") ? new WechatClientNotExistException()
				: new IllegalStateException(name + " client is not installed");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onError(Platform.this, ACTION_SHARE, error);
			}
		});
	}

	/** What to share; nothing is sent, so nothing is kept. */
	public static class ShareParams {

		public void setText(String text) {
		}

		public void setTitle(String title) {
		}

		public void setTitleUrl(String titleUrl) {
		}

		public void setUrl(String url) {
		}

		public void setShareType(int shareType) {
		}

		public void setImagePath(String imagePath) {
		}
	}
}
