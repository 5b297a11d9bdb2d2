/*
 * Shows the about screen. After the layout is inflated and the annotated views are injected,
 * initView sizes the header and routes four taps through onClick, which closes the screen, opens
 * one of two pages in the inherited web view, or starts a phone call.
 */
package com.mivivel.phtxnjd.biz.more.about;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.utils.IntentUtil;
import com.mivivel.phtxnjd.lib.utils.ScreenUtils;

/**
 * About the software
 */

public class AboutActivity extends MoreBaseAct implements View.OnClickListener {

	@ViewInject(R.id.about_go_to_intro)
	private LinearLayout about_go_to_intro;
	@ViewInject(R.id.btn_about_call)
	private ImageView callBtn;
	@ViewInject(R.id.head_bg)
	private LinearLayout head_bg;
	@ViewInject(R.id.more_website)
	private LinearLayout more_website;
	@ViewInject(R.id.topbar_leftimage)
	private ImageView topbar_leftimage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_try);
		// Injection must run after setContentView so the @ViewInject fields resolve against this
		// layout, and before initView, which uses them.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		// Keeps the header at a 1242:766 width-to-height ratio, multiplying before dividing so
		// integer division does not truncate the ratio to zero; a 1080-pixel-wide screen gives
		// 1080 * 766 / 1242 = 666.
		head_bg.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 766 / 1242;
		topbar_leftimage.setOnClickListener(this);
		callBtn.setOnClickListener(this);
		about_go_to_intro.setOnClickListener(this);
		more_website.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			this.finish();
			break;
		case R.id.about_go_to_intro:
			gotoWebView(SystemConfig.SERVICE_ABOUT_US, "平台简介");
			break;
		case R.id.more_website:
			gotoWebView("http://www.website.example", "官方网站");
			break;
		case R.id.btn_about_call:
			IntentUtil.sendCall(this, "+80-28-00000000");
			break;

		default:
			break;
		}
	}
}
