/*
 * Reuses the web page screen with a layout that adds a marquee text, swapping layoutId before the
 * parent inflates it.
 */
package com.mivivel.phtxnjd;

import android.os.Bundle;

/**
 * 带滚动提示的网页（充值页）
 */
public class WebViewLoadWithMarqueeActivity extends WebViewLoadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.webview_with_marquee_activity;
		super.onCreate(savedInstanceState);
		// 跑马灯需选中才滚动
		findViewById(R.id.textview).setSelected(true);
	}
}
