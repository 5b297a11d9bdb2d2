/*
 * Shows an intro pager built in code, with one centred text view per guideStrs entry. The start
 * button appears only while the last page is selected. Tapping it opens MainNewActivity and
 * finishes this screen, so back does not return to the guide.
 */
package com.mivivel.phtxnjd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivivel.phtxnjd.base.BizBaseAct;

/**
 * 引导页：初次启动时展示，最后一页进入主界面
 */
public class GuideActivity extends BizBaseAct implements View.OnClickListener {

	private String[] guideStrs = new String[] {"校友动态  一手掌握", "校友活动  随时参与", "资源共享  爱心捐赠"};
	/**
	 * Sized from guideStrs, so adding a string adds a page; it is filled in onCreate before the
	 * adapter is set.
	 */
	private View[] views = new View[guideStrs.length];
	private Button btn_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		for (int i = 0; i < guideStrs.length; i++) {
			TextView tv = new TextView(this);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(24);
			tv.setText(guideStrs[i]);
			views[i] = tv;
		}
		btn_start = (Button) findViewById(R.id.btn_submit_go);
		btn_start.setOnClickListener(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the page view itself, so identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same view instance is added here and removed in destroyItem, so a page can
				// be rebuilt after the pager drops it.
				container.addView(views[position]);
				return views[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(views[position]);
			}
		});
		// Visibility changes only when a page is selected, so the button's state on the first page
		// comes from guide_layout.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 最后一页显示“立即体验”
				btn_start.setVisibility(position == views.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, MainNewActivity.class));
		finish();
	}
}
