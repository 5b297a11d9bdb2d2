/*
 * FrameLayout that inflates a ViewPager with a row of dots and listens to page changes. setAdapter
 * builds one dot per real image and jumps to the adapter's start position. Each selected page then
 * marks the dot at position modulo the dot count, and the dots are rebuilt if the adapter's real
 * count changes.
 */
package com.mivivel.phtxnjd.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.LoopViewPagerAdapter;

/**
 * 带圆点指示的轮播 ViewPager（布局 viewpager_with_indicator）
 */
public class ViewPageWithIndicator extends FrameLayout implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private LinearLayout pointGroup;
	private LoopViewPagerAdapter adapter;

	public ViewPageWithIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.viewpager_with_indicator, this, true);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) findViewById(R.id.viewGroup);
		viewPager.setOnPageChangeListener(this);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * @param count 圆点个数（图片数）
	 */
	public void setAdapter(LoopViewPagerAdapter adapter, int count) {
		this.adapter = adapter;
		// The adapter is attached before setCurrentItem, and the dots exist before selectPoint, so
		// the first dot is marked right after setup.
		viewPager.setAdapter(adapter);
		initPoints(count);
		viewPager.setCurrentItem(adapter.getStartPosition(), false);
		selectPoint(viewPager.getCurrentItem());
	}

	private void initPoints(int count) {
		pointGroup.removeAllViews();
		// With fewer than two images no dots are shown.
		if (count < 2) {
			return;
		}
		int size = getResources().getDimensionPixelSize(R.dimen.guide_point_wh);
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// A half-size margin on each side leaves a gap of one dot size between neighbouring
			// dots.
			params.setMargins(size / 2, 0, size / 2, 0);
			pointGroup.addView(point, params);
		}
	}

	private void selectPoint(int position) {
		int count = pointGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			((ImageView) pointGroup.getChildAt(i)).setImageResource(
					i == position % count ? R.drawable.white_point : R.drawable.gray_point);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// 图片换了一批（如服务器返回轮播图后）时圆点跟着变
		int count = adapter.getRealCount();
		// Rebuilds when the count differs, except when both sides mean no dots, such as a real
		// count of 1 with 0 dots. Example: 3 dots and a new real count of 5 gives 5 dots. This
		// listener relies on setAdapter having set adapter.
		if (count != pointGroup.getChildCount() && (count > 1 || pointGroup.getChildCount() > 0)) {
			initPoints(count);
		}
		selectPoint(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
