// Stand-in for PullToRefresh's PullToRefreshScrollView (com.handmark.pulltorefresh.library): a scroll view (MyRefreshScrollView) that refreshes when
// pulled; the content given in a layout goes inside the scroll view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.MyRefreshScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<MyRefreshScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyRefreshScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// Ignores attrs, which the library hands on to its scroll view.
		return new MyRefreshScrollView(context);
	}
}
