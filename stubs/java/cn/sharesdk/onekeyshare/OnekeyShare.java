// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): the share panel. No share client is installed, so show only says so.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

/** What to share; nothing is sent, so nothing is kept. */
public class OnekeyShare {

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	/**
	 * Shows only a toast, unlike ShareSDK's share panel; the setters keep nothing.
	 */
	public void show(Context context) {
		Toast.makeText(context, "没有可用的分享客户端，无法分享", Toast.LENGTH_SHORT).show();
	}
}
