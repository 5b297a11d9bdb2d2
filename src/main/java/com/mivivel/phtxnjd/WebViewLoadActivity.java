/*
 * Shows a web page or an inline HTML notice under a top bar whose title, optional right text and
 * orientation come from intent extras. Both top bar buttons close the screen. The right one also
 * reports RESULT_OK when rightType equals GO_INVEST_LIST.
 */
package com.mivivel.phtxnjd;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivivel.phtxnjd.base.BizBaseAct;

/**
 * 网页：显示 url 或公告内容 content，标题为 title
 */
public class WebViewLoadActivity extends BizBaseAct implements View.OnClickListener {
	/** 右侧“完成”：关闭网页并返回 RESULT_OK */
	public static final int GO_INVEST_LIST = 1;

	/**
	 * A subclass may replace this before calling super.onCreate, but its layout must still contain
	 * a webview.
	 */
	protected int layoutId = R.layout.webview_activity;
	protected WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("LANDSCAPE", false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentView(layoutId);
		// The right text and its listener are set only when rightTitle is present, so without it
		// only the back image can close the screen.
		getTopbar().setTitle(getIntent().getStringExtra("title"));
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		String rightTitle = getIntent().getStringExtra("rightTitle");
		if (rightTitle != null) {
			getTopbar().setRightText(rightTitle);
			getTopbar().setRightTextListener(this);
		}

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		// noticeShow selects HTML from the content extra with no base URL; otherwise the url extra
		// is loaded.
		if (getIntent().getBooleanExtra("noticeShow", false)) {
			webview.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
		} else {
			webview.loadUrl(getIntent().getStringExtra("url"));
		}
	}

	@Override
	public void onClick(View v) {
		// Any click other than the back image is the right text, which returns RESULT_OK only for
		// GO_INVEST_LIST; back always finishes without a result.
		if (v.getId() != R.id.topbar_leftimage
				&& getIntent().getIntExtra("rightType", 0) == GO_INVEST_LIST) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
