/*
 * Wraps a ScrollViewContainViewPager in PullToRefreshBase, so the pull-to-refresh behaviour drives
 * a scroll view whose horizontal drags reach an inner ViewPager.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可下拉刷新的 ScrollViewContainViewPager，布局里写的内容放在滚动视图中
 */
public class PullToRefreshScrollViewContaionViewPager extends PullToRefreshBase<ScrollViewContainViewPager> {

	public PullToRefreshScrollViewContaionViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollViewContainViewPager createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollViewContainViewPager(context);
	}
}
