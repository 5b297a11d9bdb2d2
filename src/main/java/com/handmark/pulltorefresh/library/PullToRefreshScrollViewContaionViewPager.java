// The app's own PullToRefreshScrollViewContaionViewPager (missing from its tree), written in the PullToRefresh package its imports name: a
// ScrollViewContainViewPager that refreshes when pulled; the content given in a layout goes inside the scroll view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshScrollViewContaionViewPager extends PullToRefreshBase<ScrollViewContainViewPager> {

	public PullToRefreshScrollViewContaionViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollViewContainViewPager createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollViewContainViewPager(context);
	}
}
