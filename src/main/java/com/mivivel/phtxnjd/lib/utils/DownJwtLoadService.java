/*
 * Reuses the whole download flow of DownLoadService, changing only the notification layout, the
 * notification id and the saved file name.
 */
package com.mivivel.phtxnjd.lib.utils;

import com.mivivel.phtxnjd.R;

/**
 * 下载金梧桐客户端安装包，Intent 参数 "url"。
 */
public class DownJwtLoadService extends DownLoadService {

	@Override
	protected int getLayoutId() {
		return R.layout.download_notification_layout_jwt;
	}

	@Override
	protected int getNotifyId() {
		return 1002;
	}

	@Override
	protected String getFileName() {
		return "jwt.apk";
	}
}
